// Stand-in: the ad SDK's callback for an interstitial.
package com.qualatec.twgame.callback;

public interface ScreenCallback {
	void onScreenPreparedFailed(String errMsg);

	void onScreenExposure();

	void onScreenClosed();

	void onScreenClicked();
}
