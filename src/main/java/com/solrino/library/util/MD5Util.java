package com.solrino.library.util;

/**
 * MD5 of a string as 32 lower-case hex digits.
 */
public class MD5Util {
    public static String getMD5(String s) {
        return Md5Util.md5(s);
    }
}
