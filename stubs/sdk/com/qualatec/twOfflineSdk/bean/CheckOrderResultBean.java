// Stand-in: the offline SDK's answer to checkOrder, read from its JSON by Tools.ToObject.
package com.qualatec.twOfflineSdk.bean;

import java.util.Map;

public class CheckOrderResultBean {
	public int code;
	/** order time to the pending order */
	public Map<String, CheckOrderResult> checkOrderMap;
}
