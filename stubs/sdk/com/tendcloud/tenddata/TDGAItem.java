// Stand-in for the analytics SDK's item events: records them as log lines (see TalkingDataGA).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
		Log.i(TalkingDataGA.TAG, "item onPurchase " + item + " " + number + " " + price);
	}
}
