// Stand-in for the analytics SDK's mission events: records them as log lines (see TalkingDataGA).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
	public static void onBegin(String missionId) {
		Log.i(TalkingDataGA.TAG, "mission onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		Log.i(TalkingDataGA.TAG, "mission onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		Log.i(TalkingDataGA.TAG, "mission onFailed " + missionId + " " + cause);
	}
}
