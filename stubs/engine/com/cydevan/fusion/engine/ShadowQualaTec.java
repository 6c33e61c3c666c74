/*
 * Stand-in for the game engine's native side, whose code is not here: a Robolectric shadow of
 * QualaTec (registered in robolectric.properties) that receives each call of its native methods,
 * logs it under the tag "Engine" and keeps it, as "method[arguments]", in order.
 */
package com.cydevan.fusion.engine;

import android.util.Log;

import com.cydevan.fusion.QualatecModule.QualaTec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(QualaTec.class)
public class ShadowQualaTec {

	public static final List<String> received = new ArrayList<>();

	private static void receive(String method, Object... args) {
		String call = method + Arrays.toString(args);
		Log.d("Engine", call);
		received.add(call);
	}

	@Implementation
	protected static void onExitResult(boolean bExitGame) {
		receive("onExitResult", bExitGame);
	}

	@Implementation
	protected static void onDropOrder(String payCode) {
		receive("onDropOrder", payCode);
	}

	@Implementation
	protected static void onContentReceived(String notice) {
		receive("onContentReceived", notice);
	}

	@Implementation
	protected static void onTwMediaResult(String mediaType) {
		receive("onTwMediaResult", mediaType);
	}

	@Implementation
	protected static void onTwPackageNameResult(String packageName) {
		receive("onTwPackageNameResult", packageName);
	}

	@Implementation
	protected static void onTwIsExitCUOrderMonthResult(boolean isCU) {
		receive("onTwIsExitCUOrderMonthResult", isCU);
	}

	@Implementation
	protected static void onTwMediaViewResult(String result) {
		receive("onTwMediaViewResult", result);
	}

	@Implementation
	protected static void onhasNotchReceived(boolean hasNotchRet) {
		receive("onhasNotchReceived", hasNotchRet);
	}

	@Implementation
	protected static void onTwNativeAdvertisingResult(String imgUrl, String imgName, String title, String content) {
		receive("onTwNativeAdvertisingResult", imgUrl, imgName, title, content);
	}

	@Implementation
	protected static void onTwCommonResult(String cmd, String arg, String arg2, String arg3) {
		receive("onTwCommonResult", cmd, arg, arg2, arg3);
	}
}
