package com.solrino.library.util;

import java.math.BigDecimal;

/**
 * Exact arithmetic for prices and layout sizes. Amounts come as numbers or numeric strings (see PriceMath, which
 * does the work); BigDecimal operands give a BigDecimal.
 */
public class ArithUtil {

    public static BigDecimal mul(BigDecimal a, BigDecimal b) {
        return a.multiply(b);
    }

    public static double mul(Object a, Object b) {
        return PriceMath.multiply(a, b);
    }

    public static double add(Object a, Object b) {
        return PriceMath.add(a, b);
    }

    public static double sub(Object a, Object b) {
        return PriceMath.subtract(a, b);
    }

    public static double div(Object a, Object b) {
        return PriceMath.divide(a, b);
    }

    public static double div(Object a, Object b, int scale) {
        return PriceMath.divide(a, b, scale);
    }

    public static String format(Object value, int scale) {
        return PriceMath.format(value, scale);
    }
}
