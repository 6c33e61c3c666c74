// Stand-in: a pending order in the offline SDK's checkOrder answer.
package com.qualatec.twOfflineSdk.bean;

public class CheckOrderResult {
	public String payCode;
}
