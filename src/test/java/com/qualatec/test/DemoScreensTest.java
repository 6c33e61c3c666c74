/*
 * Runs the same checks on both demo MainActivity screens, each paired with the pay code it pays
 * with, which the tests then expect in logs and toasts. Each screen is started through the
 * launcher entry found for it in the app's package, so a screen the manifest does not list fails
 * in setup. testModePaid is static, hence its reset after each test.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;

import com.cydevan.fusion.pf.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What both demo screens offer, each screen opened as the manifest declares it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DemoScreensTest {

	/**
	 * {0} names each run after the screen's class name.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {
				{ com.qualatec.test.MainActivity.class.getName(), "40010906" },
				{ com.qualatec.test1.MainActivity.class.getName(), "40020404" } });
	}

	private final String screen;
	private final String payCode;
	private Activity activity;

	public DemoScreensTest(String screen, String payCode) {
		this.screen = screen;
		this.payCode = payCode;
	}

	/** Starts the screen through the launcher entry that the manifest gives it. */
	@Before
	@SuppressWarnings("unchecked")
	public void open() throws ClassNotFoundException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> launchable = new ArrayList<>();
		// Collects every launchable activity class in the app's package; a screen absent from it
		// fails the assertion before being built.
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			launchable.add(info.activityInfo.name);
		}
		assertTrue(launchable + " lacks " + screen, launchable.contains(screen));
		// The launcher intent, now aimed at the screen's class, is the one the activity receives.
		activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), launcher.setClassName(launcher.getPackage(), screen)).setup().get();
	}

	@After
	public void unpaid() {
		TwOfflineSDK.testModePaid = false;
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void opensWithItsButtonsBound() {
		assertEquals(screen, activity.getClass().getName());
		for (int id : new int[] { R.id.init_btn, R.id.login_btn,
				R.id.pay_btn, R.id.declare_btn, R.id.exit_btn }) {
			Button button = activity.findViewById(id);
			assertFalse(button.getText().toString().isEmpty());
			assertTrue(button.hasOnClickListeners());
		}
	}

	@Test
	public void initSucceedsOnlyForTheScreenTheSdkServes() {
		TwOfflineSDK.testModePaid = true;
		// With payment on, pay before init leaves one pending order carrying this screen's pay
		// code.
		press(R.id.pay_btn);
		press(R.id.init_btn);
		assertEquals("Init game successful", toast());
		// the test screen's init goes on to log the pending orders
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TwOfflineSDK")) {
			logged |= item.msg.contains(payCode);
		}
		assertEquals(screen.equals(com.qualatec.test.MainActivity.class.getName()), logged);

		// TwOfflineSDK.init succeeds only when the caller is the activity it last received in
		// onCreate, so after a new instance is set up this one's init is refused.
		Robolectric.buildActivity(activity.getClass()).setup(); // another screen now holds the SDK
		press(R.id.init_btn);
		assertEquals("Init game failed ", toast());
	}

	@Test
	public void loginNeedsInit() {
		press(R.id.login_btn);
		assertEquals("login failed", toast());
		press(R.id.init_btn);
		press(R.id.login_btn);
		// Login is refused until init succeeds; the uid is then a 36-character UUID kept in the
		// SDK's preferences.
		assertTrue(toast(), toast().matches("login success--uid===[0-9a-f-]{36}"));
	}

	@Test
	public void payFailsUnpaidAndSucceedsPaid() {
		press(R.id.pay_btn);
		assertEquals("failed error msg is 无法连接计费服务，支付未完成", toast());
		TwOfflineSDK.testModePaid = true;
		press(R.id.pay_btn);
		// matches() needs the whole toast to fit, so the order number has exactly this 8-4-3
		// shape.
		assertTrue(toast(), toast().matches("successful orderNumber is [0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{3}"));
	}

	@Test
	public void declareToastsEachPendingOrderOnce() throws InterruptedException {
		press(R.id.declare_btn);
		assertEquals(0, ShadowToast.shownToastCount());
		TwOfflineSDK.testModePaid = true;
		press(R.id.pay_btn);
		Thread.sleep(2); // the orders' times differ
		press(R.id.pay_btn);
		press(R.id.declare_btn);
		// Four toasts: one per successful pay and one per pending order the declare reports; the
		// newest names this screen's pay code and a numeric order time.
		assertEquals(4, ShadowToast.shownToastCount());
		assertTrue(toast(), toast().matches("successful payCode is:" + payCode + " orderTime is:\\d+"));
		// The check dropped the orders, so a second declare shows no new toast.
		press(R.id.declare_btn);
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void exitCanBeCanceled() {
		press(R.id.exit_btn);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(question.isShowing());
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the cancel result reach the screen before its toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("User canceled exit ", toast());
		assertFalse(activity.isFinishing());
	}
}
