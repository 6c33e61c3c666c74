// Stand-in: the ad SDK's native ad, read from its JSON with Gson.
package com.qualatec.twgame.bean;

public class NativeData {
	private String code;
	private String imgUrl;
	private String title;
	private String conten;

	public String getCode() {
		return code;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getConten() {
		return conten;
	}
}
