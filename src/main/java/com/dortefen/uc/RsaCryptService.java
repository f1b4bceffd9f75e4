package com.dortefen.uc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The passport's value wrapping for what the client sends it (the device mark). The passport here
 * is the local stand-in, which takes the value Base64-wrapped.
 */
public class RsaCryptService {
    public static String getVersion() {
        return "stand-in-1";
    }

    public static String encrypt(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
