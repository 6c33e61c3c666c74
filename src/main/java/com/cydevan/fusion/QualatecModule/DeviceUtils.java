package com.cydevan.fusion.QualatecModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifies this device: its ANDROID_ID, or where it has none, a UUID made once for this install.
 */
public class DeviceUtils {

	private static final String KEY_UUID = "device_uuid";

	private DeviceUtils() {}

	public static String getUniqueId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(androidId)) {
			return androidId;
		}
		SharedPreferences prefs = context.getSharedPreferences(HttpUtil.PREFS, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).apply();
		}
		return uuid;
	}
}
