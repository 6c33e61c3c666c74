/*
 * Stand-in for the analytics SDK, which is not available here: it sends nothing and records each
 * event, with its values, as a log line under the tag "TalkingDataGA".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

	static final String TAG = "TalkingDataGA";

	private TalkingDataGA() {}

	/** Stable for the device: made from its build and ANDROID_ID. */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes((Build.FINGERPRINT + androidId).getBytes()).toString();
	}

	public static void onEvent(String eventId, Map<String, ?> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + eventData);
	}
}
