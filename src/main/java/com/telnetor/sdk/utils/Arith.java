package com.telnetor.sdk.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on money amounts.
 */
public class Arith {

	/** a - b, computed on the amounts' decimal forms, so 50.1 - 30.05 is 20.05. */
	public static double sub(double a, double b) {
		return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
	}
}
