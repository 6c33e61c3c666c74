// Stand-in: the offline SDK's answer callback; result is a JSON string.
package com.qualatec.twOfflineSdk.callback;

public interface TwOfflineCallback {
	void onResponse(int code, String result);
}
