package com.dortefen.loginsdk.utils;

import java.io.UnsupportedEncodingException;

/**
 * String checks of the SDK.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean hasSpace(String s) {
        return s != null && s.matches(".*\\s.*");
    }

    /** The length in GBK bytes (a Chinese character counts two). */
    public static int getByteLength(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return s.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            return s.length();
        }
    }
}
