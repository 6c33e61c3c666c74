/*
 * Stand-in for the ad SDK, which is not available here. It shows no ads: it answers at once, on
 * the caller's thread, from what its own SharedPreferences file, PREFS, holds: "adType" (int),
 * "nativeAd" (the native ad's JSON), "mediaReady" and "screenReady" (whether a video or an
 * interstitial is ready). Each request is logged under the tag "TwGameSDK".
 */
package com.qualatec.twgame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;

public class TwGameSDK {

	public static final String PREFS = "TwGameSDK";
	private static final String TAG = "TwGameSDK";
	private static Activity activity;

	private TwGameSDK() {}

	public static void init(Activity running) {
		activity = running;
	}

	public static void adType(Activity caller, ADTypeCallback callback) {
		callback.resultAdType(prefs().getInt("adType", 0));
	}

	/** Answers the stored native ad, or a JSON whose code is not NATIVEDATA_CODE_TRUE. */
	public static void showNativeAD(NativeCallback callback, int position) {
		Log.i(TAG, "showNativeAD position " + position);
		callback.resultData(prefs().getString("nativeAd", "{\"code\":\"0\"}"));
	}

	public static void onClickNativeAD(View view, int position) {
		Log.i(TAG, "onClickNativeAD position " + position);
	}

	public static void showMedia(MediaCallback callback, int type) {
		Log.i(TAG, "showMedia type " + type);
		if (!prefs().getBoolean("mediaReady", false)) {
			callback.onMediaPreparedFailed("no video ready");
			return;
		}
		callback.onMediaExposure();
		callback.onMediaIncentived();
		callback.onMediaClosed();
	}

	public static void showScreenView(ScreenCallback callback, int position) {
		Log.i(TAG, "showScreenView position " + position);
		if (!prefs().getBoolean("screenReady", false)) {
			callback.onScreenPreparedFailed("no interstitial ready");
			return;
		}
		callback.onScreenExposure();
		callback.onScreenClosed();
	}

	private static SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
