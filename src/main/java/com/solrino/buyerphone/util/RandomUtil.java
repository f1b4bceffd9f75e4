/*
 * Static helpers return random numbers: a four-digit int, an int from 0 below a bound, and a
 * double in [0, 20000).
 */
package com.solrino.buyerphone.util;

import java.util.Random;

public class RandomUtil {
	private String countValue;

	/**
	 * 创建4位随机数字
	 */
	public static int create4Random() {
		int count = 0;
		// Math.random() times 9000 lies in [0, 9000); adding 1000 and truncating gives 1000 to
		// 9999.
		count = (int) (1000 + Math.random() * (9999 - 1000 + 1));
		return count;
	}

	public static int createRandomNum(int type) {
		int randomnum;
		Random random = new Random();
		randomnum = random.nextInt(type);
		return randomnum;
	}

	public static double createRandomDouble() {
		double num = Math.random() * 20000;
		return num;
	}
}
