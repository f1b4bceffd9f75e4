package com.solrino.library.util;

import java.math.BigDecimal;

/**
 * String helpers of the auction module; the parsers answer 0 for text that is no number.
 */
public class StringUtil {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0 || "null".contentEquals(s);
    }

    public static String joinStr(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                if (p != null) {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /** Two decimals at most, trailing zeros dropped: 1.50 gives "1.5", 2.00 gives "2". */
    public static String formatDouble(double d) {
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String insertAt(String s, int index, String insert) {
        if (s == null || index < 0 || index > s.length()) {
            return s;
        }
        return s.substring(0, index) + insert + s.substring(index);
    }
}
