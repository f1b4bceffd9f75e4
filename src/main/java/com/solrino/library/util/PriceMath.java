package com.solrino.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact price arithmetic for the auction screens. Amounts come as numbers or numeric strings (yuan, or
 * ten-thousands of yuan after a divide by 10000); null or text that is no number counts as 0. Results are
 * doubles; format* give text with a fixed number of decimals, rounded half up.
 */
public class PriceMath {
    private static final int DIVIDE_SCALE = 10;

    private static BigDecimal big(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            String text = value.toString().trim();
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static double add(Object a, Object b) {
        return big(a).add(big(b)).doubleValue();
    }

    public static double subtract(Object a, Object b) {
        return big(a).subtract(big(b)).doubleValue();
    }

    public static double sub(Object a, Object b) {
        return subtract(a, b);
    }

    public static double j(Object a, Object b) {
        return subtract(a, b);
    }

    public static double multiply(Object a, Object b) {
        return big(a).multiply(big(b)).doubleValue();
    }

    public static double mul(Object a, Object b) {
        return multiply(a, b);
    }

    public static double divide(Object a, Object b) {
        return divide(a, b, DIVIDE_SCALE);
    }

    public static double divide(Object a, Object b, int scale) {
        BigDecimal divisor = big(b);
        if (divisor.signum() == 0) {
            return 0;
        }
        return big(a).divide(divisor, scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double div(Object a, Object b) {
        return divide(a, b);
    }

    public static double convertUnit(Object a, Object b) {
        return divide(a, b);
    }

    public static Double divideValue(Object a, Object b) {
        return divide(a, b);
    }

    /** null when the amount is null. */
    public static Double divideNullable(Object a, Object b) {
        return a == null ? null : divide(a, b);
    }

    public static int compare(Object a, Object b) {
        return big(a).compareTo(big(b));
    }

    public static String format(Object value, int scale) {
        return big(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatText(Object value, int scale) {
        return format(value, scale);
    }

    public static String formatString(Object value, int scale) {
        return format(value, scale);
    }

    public static String formatDecimal(Object value, int scale) {
        return format(value, scale);
    }
}
