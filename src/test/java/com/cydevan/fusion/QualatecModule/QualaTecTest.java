/*
 * Calls QualaTec's public statics on a Robolectric activity after GameEngine.start has cleared
 * ShadowQualaTec.received, stored the activity in Globals and run QualaTec.initialize(). Results
 * are read three ways: the ordered callbacks in received, each kept as method[args]; log lines
 * matched by tag and substring; and the latest toast or dialog. Data the SDKs would supply is
 * planted first by committing to their SharedPreferences files. Static state outlives a test, so
 * received is cleared on each start and testModePaid is reset after each test.
 */
package com.cydevan.fusion.QualatecModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.cydevan.fusion.engine.GameEngine;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static com.cydevan.fusion.engine.ShadowQualaTec.received;

/** QualaTec's public statics, called as the engine calls them after its start; answers are what the engine received. */
@RunWith(RobolectricTestRunner.class)
public class QualaTecTest {

	private Activity activity;

	/**
	 * Runs before every test, so initialize has already happened and received only holds what the
	 * test itself triggers.
	 */
	@Before
	public void startEngine() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameEngine.start(activity);
	}

	/**
	 * testModePaid is static on TwOfflineSDK; left true, later tests' pay calls would succeed and
	 * queue orders.
	 */
	@After
	public void unpaid() {
		TwOfflineSDK.testModePaid = false;
	}

	/**
	 * Callers end with commit, which writes before it returns, so the QualaTec call that follows
	 * already sees the value.
	 */
	private SharedPreferences.Editor stored(String file) {
		return activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
	}

	private static String last() {
		return received.get(received.size() - 1);
	}

	/**
	 * A substring test over every message under the tag, so a short text such as " 4" matches
	 * anywhere in any line.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks the id up by its resource name in the app package; the cast is unchecked, so a wrong T
	 * fails only where the result is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Dialog dialog, String name) {
		return (T) dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", "com.cydevan.fusion.pf"));
	}

	/**
	 * These logs come from the initialize run in startEngine; a non-empty name also shows
	 * AutoGenerateUserName.init ran, since getAutoUserName needs its Random.
	 */
	@Test
	public void initializeLogsInAnonymouslyWithNamesReady() {
		assertTrue(logged("(UI) QualaTec", "login success"));
		assertTrue(logged("TalkingDataGA", "ANONYMOUS"));
		assertFalse(AutoGenerateUserName.getAutoUserName().isEmpty());
	}

	@Test
	public void exitGameReportsThePlayersAnswer() {
		for (boolean exit : new boolean[] { true, false }) {
			QualaTec.exitGame();
			ShadowAlertDialog.getLatestAlertDialog().getButton(exit ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			// Idling the main looper runs whatever the click posted before last() is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("onExitResult[" + exit + "]", last());
		}
	}

	@Test
	public void checkOrderDropsEachPendingPayCode() throws InterruptedException {
		TwOfflineSDK.testModePaid = true;
		TwOfflineSDK.pay("40010906", "order-1", activity, (code, result) -> { });
		Thread.sleep(2); // the orders' times differ
		TwOfflineSDK.pay("40020404", "order-2", activity, (code, result) -> { });
		// TwOfflineSDK keys each order by its millisecond time and answers them in a TreeMap, so
		// both arrive oldest first.
		QualaTec.checkOrder();
		assertEquals(List.of("onDropOrder[40010906]", "onDropOrder[40020404]"), received);
		// The first check removed the orders, so this one answers with none pending and nothing
		// reaches received.
		QualaTec.checkOrder();
		assertEquals(2, received.size());
	}

	@Test
	public void userBehaviorStoresTheLevelAndRecordsEvents() {
		// Level 3 is saved under user_level in HttpUtil's file, and the log expected next shows
		// the space in "m 1" removed.
		QualaTec.jniUserBehavior("guanka_begin", "3", "m 1", "");
		assertTrue(logged("TalkingDataGA", "mission onBegin m1"));
		assertEquals(3, activity.getSharedPreferences("qualatec", Context.MODE_PRIVATE).getInt("user_level", 0));
		// Spaces are removed from the reason too, and a blank reason is replaced by a fixed
		// default text, as the next call shows.
		QualaTec.jniUserBehavior("guanka_lose", "3", "m1", "too hard");
		assertTrue(logged("TalkingDataGA", "mission onFailed m1 toohard"));
		QualaTec.jniUserBehavior("guanka_lose", "3", "m1", " ");
		assertTrue(logged("TalkingDataGA", "mission onFailed m1 未定义原因的失败"));
		// Logged as a purchase of episode_Gems_ plus the third argument, count 1, price from the
		// fourth as a float (30 gives 30.0), with the level 4 also appearing in a log line.
		QualaTec.jniUserBehavior("guanka_Unlocked_Gems", "4", "7", "30");
		assertTrue(logged("TalkingDataGA", "item onPurchase episode_Gems_7 1 30.0"));
		assertTrue(logged("TalkingDataGA", " 4"));
		QualaTec.jniUserBehavior("game_MightyEagle", "4", "1", "12");
		assertTrue(logged("TalkingDataGA", "item onPurchase game_MightyEagle 1 12.0"));
		int recorded = ShadowLog.getLogsForTag("TalkingDataGA").size();
		// A level that is not a number records nothing: the count of lines under the tag stays the
		// same.
		QualaTec.jniUserBehavior("guanka_win", "five", "m1", "");
		assertEquals(recorded, ShadowLog.getLogsForTag("TalkingDataGA").size());
	}

	@Test
	public void onEventRecordsTheEvent() {
		QualaTec.onEvent("shop_open", Collections.singletonMap("tab", "gems"));
		assertTrue(logged("TalkingDataGA", "onEvent shop_open {tab=gems}"));
	}

	@Test
	public void getNoticeSendsTheDeclareMessage() {
		// declareMsg is the key TwOfflineSDK.getDeclareMsg reads; the text reaches
		// onContentReceived unchanged.
		stored(TwOfflineSDK.PREFS).putString("declareMsg", "本游戏为单机游戏").commit();
		QualaTec.getNotice();
		assertEquals("onContentReceived[本游戏为单机游戏]", last());
	}

	@Test
	public void getTwMediaTypeSendsTheAdType() {
		stored(TwGameSDK.PREFS).putInt("adType", 3).commit();
		QualaTec.getTwMediaType();
		assertEquals("onTwMediaResult[3]", last());
	}

	@Test
	public void getTwPackageNameSendsThePackage() {
		QualaTec.getTwPackageName();
		assertEquals("onTwPackageNameResult[com.cydevan.fusion.pf]", last());
	}

	@Test
	public void carrierIsChinaUnicomOnlyForItsSim() {
		// Robolectric's default SIM operator gives false; 46001 is one of the operator codes
		// getCarrierPayType maps to CU.
		QualaTec.getTwIsExitCUOrderMonthResult();
		assertEquals("onTwIsExitCUOrderMonthResult[false]", last());
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		QualaTec.getTwIsExitCUOrderMonthResult();
		assertEquals("onTwIsExitCUOrderMonthResult[true]", last());
	}

	@Test
	public void onClickNativeADTellsTheAdSdk() {
		QualaTec.onClickNativeAD();
		assertTrue(logged("TwGameSDK", "onClickNativeAD position 56"));
	}

	@Test
	public void twRedeemCodeSendsTheProductOrRefusal() {
		// An unknown code answers -1 and no; once stored, the code, its product and ok come back.
		QualaTec.twRedeemCode("ABC123");
		assertEquals("onTwCommonResult[redeemCode, -1, 兑换码无效或已被使用, no]", last());
		stored(TwOfflineSDK.PREFS).putString("redeem.ABC123", "gems_100").commit();
		QualaTec.twRedeemCode("ABC123");
		assertEquals("onTwCommonResult[redeemCode, ABC123, gems_100, ok]", last());
	}

	@Test
	public void notchIsFoundThroughTheOppoFeature() {
		QualaTec.getHasNotchReceived();
		assertEquals("onhasNotchReceived[false]", last());
		shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
		QualaTec.getHasNotchReceived();
		assertEquals("onhasNotchReceived[true]", last());
	}

	@Test
	public void nativeAdSendsItsImageNameOrNothing() {
		// With nothing stored no callback is made at all, not even an empty one.
		QualaTec.getNativeAdvertisingReceived();
		assertTrue(received.isEmpty());
		stored(TwGameSDK.PREFS).putString("nativeAd", "{\"code\":\"" + GameConstant.NATIVEDATA_CODE_TRUE
				+ "\",\"imgUrl\":\"cdn/ads/banner_01.png?v=2\",\"title\":\"新关卡\",\"conten\":\"快来玩\"}").commit();
		// The image name is the URL's last path segment with its query dropped, so
		// cdn/ads/banner_01.png?v=2 gives banner_01.png.
		QualaTec.getNativeAdvertisingReceived();
		assertEquals("onTwNativeAdvertisingResult[cdn/ads/banner_01.png?v=2, banner_01.png, 新关卡, 快来玩]", last());
	}

	/** As if QualaTec's time field had been set that long before. */
	private static void earlier(String field, Duration by) throws ReflectiveOperationException {
		// setLong with a null receiver needs a static long field; setAccessible allows changing a
		// private one.
		Field time = QualaTec.class.getDeclaredField(field);
		time.setAccessible(true);
		time.setLong(null, time.getLong(null) - by.toMillis());
	}

	@Test
	public void mediaViewIsThrottledAndReportsItsResult() throws ReflectiveOperationException {
		stored(TwGameSDK.PREFS).putBoolean("mediaReady", true).commit();
		// The first show plays and reports true; an immediate second only toasts the loading
		// message; with lastClickTime pushed 16 s back a different too-soon toast appears and
		// nothing new is received; with both times moved back and mediaReady false it reports
		// false and toasts the failure.
		QualaTec.showTwMediaView(1);
		assertEquals(List.of("onTwMediaViewResult[true]"), received);
		QualaTec.showTwMediaView(1);
		assertEquals("视频加载中，请稍等...", ShadowToast.getTextOfLatestToast());
		earlier("lastClickTime", Duration.ofSeconds(16));
		QualaTec.showTwMediaView(1);
		assertEquals("视频播放时间间隔太短，稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(1, received.size());
		earlier("lastClickTime", Duration.ofSeconds(16));
		earlier("firstTime", Duration.ofMinutes(3));
		stored(TwGameSDK.PREFS).putBoolean("mediaReady", false).commit();
		QualaTec.showTwMediaView(1);
		assertEquals("onTwMediaViewResult[false]", last());
		assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenViewShowsAtThePauseOrResultPosition() {
		stored(TwGameSDK.PREFS).putBoolean("screenReady", true).commit();
		// Argument 1 shows at the pause position and 2 at the result position; a shown view logs
		// onScreenExposure.
		QualaTec.showTwScreenView(1);
		assertTrue(logged("TwGameSDK", "showScreenView position " + GameConstant.SCREENVIEWPOSITION_PAUSE));
		assertTrue(logged("(UI) QualaTec", "onScreenExposure"));
		QualaTec.showTwScreenView(2);
		assertTrue(logged("TwGameSDK", "showScreenView position " + GameConstant.SCREENVIEWPOSITION_RESULT));
	}

	@Test
	public void nameDialogSendsANonEmptyName() {
		QualaTec.showConfirmDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog opens with a generated name; the auto-name button replaces it, and
		// getAutoUserName never repeats the name it returned just before.
		EditText name = view(dialog, "abc_login_edit_txt");
		String generated = name.getText().toString();
		assertFalse(generated.isEmpty());
		view(dialog, "abc_login_btn_autoUserName").performClick();
		assertNotEquals(generated, name.getText().toString());
		// A whitespace-only name counts as empty: a toast, and nothing is sent.
		name.setText("  ");
		view(dialog, "abc_login_btn_ok").performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(received.isEmpty());
		name.setText("Hero");
		view(dialog, "abc_login_btn_ok").performClick();
		// Close then sends empty strings around close and dismisses the dialog.
		assertEquals("onTwCommonResult[abc_userlogin, Hero, ok, 1]", last());
		view(dialog, "abc_login_btn_close").performClick();
		assertEquals("onTwCommonResult[abc_userlogin, , close, ]", last());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void editDialogSendsThePictureChosen() {
		// The trailing number of the image id, 15 here, is the picture sent on ok; choosing
		// imgdemo3 later makes it 4.
		QualaTec.showEditConfirmDialog("Hero", "Random_Profile_15");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Hero", ((EditText) view(dialog, "abc_editlogin_edit_txt")).getText().toString());
		view(dialog, "abc_editlogin_btn_ok").performClick();
		assertEquals("onTwCommonResult[abc_useredit, Hero, ok, 15]", last());
		view(dialog, "abc_editlogin_btn_changeimg").performClick();
		assertEquals(View.VISIBLE, view(dialog, "abc_editlogin_LinearLayout_images").getVisibility());
		view(dialog, "abc_editlogin_imgdemo3").performClick();
		assertEquals(View.GONE, view(dialog, "abc_editlogin_LinearLayout_images").getVisibility());
		view(dialog, "abc_editlogin_btn_ok").performClick();
		assertEquals("onTwCommonResult[abc_useredit, Hero, ok, 4]", last());
	}

	@Test
	public void showTWMsgToastsClosesAndHints() {
		// showTWMsg dispatches on its text: DropOrder toasts, the _failed messages reveal the hint
		// in the open dialog, the _close messages dismiss it, and onClickNativeAD acts as the
		// direct call.
		QualaTec.showTWMsg("DropOrder");
		assertEquals("道具补发成功", ShadowToast.getTextOfLatestToast());
		QualaTec.showConfirmDialog();
		Dialog login = ShadowDialog.getLatestDialog();
		QualaTec.showTWMsg("abc_user_failed");
		assertEquals(View.VISIBLE, view(login, "abc_login_textview_txt").getVisibility());
		QualaTec.showTWMsg("abc_userlogin_close");
		assertFalse(login.isShowing());
		QualaTec.showEditConfirmDialog("Hero", "random_profile_2");
		Dialog edit = ShadowDialog.getLatestDialog();
		QualaTec.showTWMsg("abc_useredit_failed");
		assertEquals(View.VISIBLE, view(edit, "abc_editlogin_textview_txt").getVisibility());
		QualaTec.showTWMsg("abc_useredit_close");
		assertFalse(edit.isShowing());
		QualaTec.showTWMsg("onClickNativeAD");
		assertTrue(logged("TwGameSDK", "onClickNativeAD position 56"));
	}

	@Test
	public void commonResultAnswersEachService() {
		QualaTec.showTwCommonResult("abc_uuid");
		// abc_uuid answers with DeviceUtils' id and empty third and fourth slots.
		assertEquals("onTwCommonResult[abc_uuid, " + DeviceUtils.getUniqueId(activity) + ", , ]", last());
		stored(TwOfflineSDK.PREFS).putString("channelId", "tw_0042").commit();
		QualaTec.showTwCommonResult("abc_channelId");
		assertEquals("onTwCommonResult[abc_channelId, tw_0042, , ]", last());
		QualaTec.showTwCommonResult("abc_userlogin");
		assertTrue(view(ShadowDialog.getLatestDialog(), "abc_login_edit_txt") != null);
		QualaTec.showTwCommonResult("{\"name\":\"Hero\",\"imageId\":\"random_profile_9\",\"cmd\":\"abc_useredit\"}");
		assertEquals("Hero", ((EditText) view(ShadowDialog.getLatestDialog(), "abc_editlogin_edit_txt")).getText().toString());
		// Text that is not valid JSON still opens an edit dialog with an empty name, and its ok
		// sends picture 1.
		QualaTec.showTwCommonResult("{not json");
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("", ((EditText) view(edit, "abc_editlogin_edit_txt")).getText().toString());
		((EditText) view(edit, "abc_editlogin_edit_txt")).setText("Zed");
		view(edit, "abc_editlogin_btn_ok").performClick();
		assertEquals("onTwCommonResult[abc_useredit, Zed, ok, 1]", last());
	}
}
