// Stand-in: the offline SDK's answer, read from its JSON by Tools.ToObject.
package com.qualatec.twOfflineSdk.bean;

public class LoginResultBean {
	public int code;
	public String userId;
}
