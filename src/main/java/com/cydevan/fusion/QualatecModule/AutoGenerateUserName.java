package com.cydevan.fusion.QualatecModule;

import java.util.Random;

/**
 * 随机生成玩家名: an adjective, a creature and a number from 10 to 99. init() must run first.
 */
public class AutoGenerateUserName {

	private static final String[] ADJECTIVES = { "快乐的", "勇敢的", "聪明的", "可爱的", "神秘的", "飞翔的" };
	private static final String[] CREATURES = { "小鸟", "独角兽", "老鹰", "熊猫", "兔子", "狐狸" };
	private static Random random;
	private static String lastName = "";

	private AutoGenerateUserName() {}

	public static void init() {
		random = new Random();
	}

	/**
	 * Returns a name that differs from the one returned just before it.
	 */
	public static String getAutoUserName() {
		String name;
		do {
			name = ADJECTIVES[random.nextInt(ADJECTIVES.length)]
					+ CREATURES[random.nextInt(CREATURES.length)] + (10 + random.nextInt(90));
		} while (name.equals(lastName));
		lastName = name;
		return name;
	}
}
