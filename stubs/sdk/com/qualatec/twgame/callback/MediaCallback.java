// Stand-in: the ad SDK's callback for a rewarded video.
package com.qualatec.twgame.callback;

public interface MediaCallback {
	void onMediaPreparedFailed(String errMsg);

	void onMediaExposure();

	void onMediaClosed();

	void onMediaIncentived();

	void onMediaClicked();
}
