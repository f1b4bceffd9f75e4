package com.telnetor.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the payment SDK's 3DES encoder, which hides the WeChat app id it sends to the
 * payment center; the center's key can't be had, so this one encodes with a key of its own
 * (DESede, Base64 of the cipher text). The payment center stand-in does not read the value.
 */
public class Des3 {

    private static final byte[] KEY = "payment-center-stand-in!".getBytes(StandardCharsets.US_ASCII);

    public static String encode(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
