// Stand-in: the offline SDK's JSON helper, on Gson.
package com.qualatec.twOfflineSdk.tools;

import com.google.gson.Gson;

public class Tools {
	public static Object ToObject(String json, Class<?> type) {
		return new Gson().fromJson(json, type);
	}
}
