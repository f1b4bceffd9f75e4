/*
 * Encryption and decryption contract keyed by a key string, a key tag and a WBKey, with the
 * algorithm named on each call.
 */
package com.dortefen.xxzl.sauron.model;

import com.dortefen.xxzl.wb.WBKey;

import javax.crypto.BadPaddingException;

/**
 * 名称：IWhiteBoxService.java
 * 描述：加密/解密接口类
 */
public interface IWhiteBoxService {
    public byte[] encrypt(String key, int keyTag, WBKey whiteBoxKey, byte[] plain, String algorithm) throws IllegalArgumentException;
    public byte[] encryptV4(String key, int keyTag, WBKey whiteBoxKey, byte[] plain, String algorithm) throws IllegalArgumentException;
    /**
     * Unlike both encrypt methods, this also declares BadPaddingException, a checked exception
     * that callers must catch or declare.
     */
    public byte[] decrypt(String key, int keyTag, WBKey whiteBoxKey, byte[] cipher, String algorithm) throws IllegalArgumentException, BadPaddingException;
}
