/*
 * Supplies request sequence numbers from one static counter that is incremented before returning,
 * so the first value is 2.
 */
package com.belnotec.imview;

public final class GenerateSeq {

	private static int mSeq = 1;

	private GenerateSeq() {

	}

	/**
	 * 获取发送请求的唯一序列号
	 */
	public static int getSeq() {
		mSeq++;
		if (mSeq > Integer.MAX_VALUE)
			mSeq = 1;
		return mSeq;
	}
}
