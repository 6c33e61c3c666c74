// Stand-in: the ad SDK's callback for the ad type.
package com.qualatec.twgame.callback;

public interface ADTypeCallback {
	void resultAdType(int adType);
}
