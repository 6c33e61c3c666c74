/*
 * Checks the three controls only the test1 MainActivity has, pressing its buttons after planting
 * SDK data in TwOfflineSDK's preferences.
 */
package com.qualatec.test1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.cydevan.fusion.pf.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What only the test1 screen offers: set, get and redeem. */
@RunWith(RobolectricTestRunner.class)
public class Test1ScreenTest {

	private MainActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		TwOfflineSDK.testModePaid = false;
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
	}

	private void store(String name, String value) {
		activity.getSharedPreferences(TwOfflineSDK.PREFS, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	@Test
	public void setPrintsTheOrderState() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// set prints to System.err, so the stream is swapped for a buffer and restored in finally
		// even if a press throws.
		System.setErr(new PrintStream(printed, true));
		try {
			press(R.id.set_btn);
			press(R.id.init_btn);
			press(R.id.set_btn);
			TwOfflineSDK.testModePaid = true;
			press(R.id.pay_btn);
			press(R.id.set_btn);
		} finally {
			System.setErr(err);
		}
		// Expected prints in order: init failure before init, not ordered after it, the pay
		// success, then ordered, each followed by dashes.
		assertTrue(printed.toString(), printed.toString().matches(
				"(?s)初始化失败-+\\s+未订购-+\\s+支付成功了-+\\s+已订购-+\\s+"));
	}

	@Test
	public void getReadsTheKeyFieldsValue() {
		EditText key = activity.findViewById(R.id.key);
		press(R.id.get_btn);
		// Error 1 for the empty key, 2 for a key with no value; values are read from
		// storage.<key>.
		assertEquals("onError key is  errorCode is 1", ShadowToast.getTextOfLatestToast());
		key.setText("coins");
		press(R.id.get_btn);
		assertEquals("onError key is coins errorCode is 2", ShadowToast.getTextOfLatestToast());
		store("storage.coins", "120");
		press(R.id.get_btn);
		assertEquals("onSuccess key is coins value is 120", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void redeemGivesAStoredCodesProductOnce() {
		press(R.id.redeem_btn);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" errorCode is 1 errorMsg:兑换码无效或已被使用"));
		// Storing redeem.<code> makes the screen's fixed code valid; the SDK deletes it on use, so
		// the third press errors.
		store("redeem.YOUR_REDEEM_CODE", "gems_100");
		press(R.id.redeem_btn);
		assertEquals("onSuccess code YOUR_REDEEM_CODE product is gems_100", ShadowToast.getTextOfLatestToast());
		press(R.id.redeem_btn);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError"));
	}
}
