package com.solrino.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of bytes or of a string's UTF-8 bytes.
 */
public class Base64Util {
    public static String encodeByBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeByStr(String s) {
        return encodeByBytes(s.getBytes(StandardCharsets.UTF_8));
    }
}
