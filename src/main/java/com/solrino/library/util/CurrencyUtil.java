package com.solrino.library.util;

/**
 * Exact products of amounts and sizes (see PriceMath).
 */
public class CurrencyUtil {

    public static double mul(double a, double b) {
        return PriceMath.multiply(a, b);
    }
}
