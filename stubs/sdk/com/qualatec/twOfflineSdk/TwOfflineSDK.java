/*
 * Stand-in for the offline billing/login SDK, which is not available here. It answers at once, on
 * the caller's thread, with the JSON strings that Tools.ToObject turns into the result beans.
 * What the SDK's server would hold is read from its own SharedPreferences file, PREFS:
 * "storage.<key>" (stored values), "redeem.<code>" (the product of a redeem code), "declareMsg"
 * and "channelId". Billing answers unpaid; only test code sets testModePaid.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager.CarrierType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class TwOfflineSDK {

	public static final String PREFS = "TwOfflineSDK";
	/** Set by test code only: pay then succeeds and keeps the order as pending. */
	public static boolean testModePaid = false;

	private static final String ORDER = "order.";
	private static Activity activity;
	private static boolean initialized;

	private TwOfflineSDK() {}

	/** Must come first: keeps the activity and starts a new session, not yet initialised. */
	public static void onCreate(Activity created) {
		activity = created;
		initialized = false;
	}

	public static void init(Activity caller, String gameId, TwOfflineCallback callback) {
		initialized = caller == activity && !TextUtils.isEmpty(gameId);
		respond(callback, initialized ? 4000 : 4001);
	}

	public static void login(Activity caller, TwOfflineCallback callback) {
		if (!initialized) {
			respond(callback, 3001);
			return;
		}
		String userId = prefs().getString("userId", UUID.randomUUID().toString());
		prefs().edit().putString("userId", userId).apply();
		respond(callback, 3000, "userId", userId);
	}

	public static void pay(String payCode, String orderId, Activity caller, TwOfflineCallback callback) {
		pay(payCode, orderId, "", caller, callback);
	}

	public static void pay(String payCode, String orderId, String extra, Activity caller, TwOfflineCallback callback) {
		if (!testModePaid) {
			respond(callback, 1000, "orderId", orderId, "msg", "无法连接计费服务，支付未完成");
			return;
		}
		prefs().edit().putString(ORDER + System.currentTimeMillis(), payCode).putBoolean("paid", true).apply();
		respond(callback, 9999, "orderId", orderId);
	}

	/** Answers 6000 with the pending orders (order time to pay code) and forgets them, else 6001. */
	public static void checkOrder(Activity caller, TwOfflineCallback callback) {
		Map<String, CheckOrderResult> pending = new TreeMap<>();
		SharedPreferences.Editor editor = prefs().edit();
		for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
			if (entry.getKey().startsWith(ORDER)) {
				CheckOrderResult order = new CheckOrderResult();
				order.payCode = (String) entry.getValue();
				pending.put(entry.getKey().substring(ORDER.length()), order);
				editor.remove(entry.getKey());
			}
		}
		editor.apply();
		if (pending.isEmpty()) {
			respond(callback, 6001);
		} else {
			respond(callback, 6000, "checkOrderMap", pending);
		}
	}

	/** 2 before a successful init; else 0 once an order was paid, 1 if none was. */
	public static void queryOrder(String productId, String extra, Activity caller, TwOfflineCallback callback) {
		respond(callback, !initialized ? 2 : prefs().getBoolean("paid", false) ? 0 : 1);
	}

	/** Asks the player: exit answers 5000, cancel 5001. */
	public static void destory(Activity caller, TwOfflineCallback callback) {
		new AlertDialog.Builder(caller).setMessage("确定退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出", (dialog, which) -> respond(callback, 5000))
				.setNegativeButton("取消", (dialog, which) -> respond(callback, 5001))
				.show();
	}

	/** onError codes: 1 for an empty key, 2 for a key with no stored value. */
	public static void get(String key, TwStorageGetCallBack callback) {
		String value = prefs().getString("storage." + key, null);
		if (TextUtils.isEmpty(key)) {
			callback.onError(key, 1);
		} else if (value == null) {
			callback.onError(key, 2);
		} else {
			callback.onSuccess(key, value);
		}
	}

	/** A stored code gives its product once; any other code is refused with error 1. */
	public static void redeemCode(String code, TwRedeemCallback callback) {
		String product = prefs().getString("redeem." + code, null);
		if (product == null) {
			callback.onError(1, "兑换码无效或已被使用");
			return;
		}
		prefs().edit().remove("redeem." + code).apply();
		callback.onSuccess(code, product);
	}

	public static String getDeclareMsg() {
		return prefs().getString("declareMsg", "");
	}

	public static String getChannelId() {
		return prefs().getString("channelId", "");
	}

	/** The SIM operator's carrier: China Unicom's codes give CU. */
	public static String getCarrierPayType() {
		String operator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		return (Arrays.asList("46001", "46006", "46009").contains(operator) ? CarrierType.CU : CarrierType.OTHER).toString();
	}

	private static SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** fields: name, value, name, value... added to the answer after its code. */
	private static void respond(TwOfflineCallback callback, int code, Object... fields) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("code", code);
		for (int i = 0; i < fields.length; i += 2) {
			answer.put((String) fields[i], fields[i + 1]);
		}
		callback.onResponse(code, new Gson().toJson(answer));
	}
}
