// Stand-in: the ad SDK's constants.
package com.qualatec.twgame.Param;

public class GameConstant {
	public static final String NATIVEDATA_CODE_TRUE = "1";
	public static final int SCREENVIEWPOSITION_PAUSE = 1;
	public static final int SCREENVIEWPOSITION_RESULT = 2;
}
