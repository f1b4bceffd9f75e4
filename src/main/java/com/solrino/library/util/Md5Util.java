package com.solrino.library.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string as 32 hex digits (upper case from getMD5, lower case from md5).
 */
public class Md5Util {
    public static String getMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(String s) {
        return getMD5(s).toLowerCase();
    }
}
