package com.solrino.buyerphone.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding, Base64 text) under a key the caller gives: the first 8 bytes of the key are the DES key
 * and the IV. Encrypts passwords before they are sent and decrypts replies whose result is 1.
 */
public class DESUtil {
    private final byte[] key;

    public DESUtil(String key) {
        byte[] k = new byte[8];
        byte[] given = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, k, 0, Math.min(8, given.length));
        this.key = k;
    }

    public String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)),
                StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return cipher;
    }
}
