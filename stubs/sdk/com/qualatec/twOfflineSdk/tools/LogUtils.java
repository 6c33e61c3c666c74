// Stand-in: the offline SDK's logger, under the tag "TwOfflineSDK".
package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

public class LogUtils {
	public static void i(String message) {
		Log.i("TwOfflineSDK", message);
	}
}
