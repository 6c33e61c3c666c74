// Stand-in: the offline SDK's answer, read from its JSON by Tools.ToObject.
package com.qualatec.twOfflineSdk.bean;

public class PayResultBean {
	public int code;
	public String orderId;
	public String msg;
}
