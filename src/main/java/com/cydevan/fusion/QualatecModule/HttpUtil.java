/*
 * Saves the player's level in a private preferences file whose name, PREFS, DeviceUtils reuses for
 * its fallback UUID.
 */
package com.cydevan.fusion.QualatecModule;

import android.content.Context;

/**
 * Keeps the player's data in the app's SharedPreferences.
 */
public class HttpUtil {

	static final String PREFS = "qualatec";
	static final String KEY_USER_LEVEL = "user_level";

	private HttpUtil() {}

	public static void setUserLevel(Context context, int level) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_USER_LEVEL, level).apply();
	}
}
