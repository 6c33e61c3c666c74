// Stand-in: the offline SDK's callback for a redeem code.
package com.qualatec.twOfflineSdk.callback;

public interface TwRedeemCallback {
	String onSuccess(String code, String product);

	String onError(int errorCode, String message);
}
