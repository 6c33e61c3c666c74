// Stand-in: the ad SDK's callback for a native ad, given as JSON.
package com.qualatec.twgame.callback;

public interface NativeCallback {
	void resultData(String resultStr);
}
