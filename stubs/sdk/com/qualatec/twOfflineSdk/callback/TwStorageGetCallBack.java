// Stand-in: the offline SDK's callback for a storage read.
package com.qualatec.twOfflineSdk.callback;

public interface TwStorageGetCallBack {
	String onSuccess(String key, String value);

	String onError(String key, int errorCode);
}
