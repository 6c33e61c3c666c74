package com.cydevan.fusion;

import android.app.Activity;

/**
 * Holds the game's running activity. The code that owns the activity (the engine) hands it in
 * with setActivity; the Java layer reads it with getActivity.
 */
public class Globals {

	private static Activity activity;

	private Globals() {}

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity running) {
		activity = running;
	}
}
