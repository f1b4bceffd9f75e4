package com.dortefen.bangbang.uicomponents.imselectpicture;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of a text as 32 lower-case hex digits, the picture caches' file names.
 */
public class MD5 {

    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
