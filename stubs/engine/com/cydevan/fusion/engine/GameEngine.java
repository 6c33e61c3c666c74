/*
 * Stand-in for the game engine's start, whose code is not here: as the engine does when the game
 * starts, it hands Globals the game's activity and calls QualaTec.initialize().
 */
package com.cydevan.fusion.engine;

import android.app.Activity;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.QualatecModule.QualaTec;

public class GameEngine {

	private GameEngine() {}

	public static void start(Activity activity) {
		ShadowQualaTec.received.clear();
		Globals.setActivity(activity);
		QualaTec.initialize();
	}
}
