package com.zenvelor.encryptscheme.cipher;

/**
 * description 加密算法接口
 */

public interface EncryptScheme {

    /**
     * 加密方法
     *
     * @param data 加密前的数据
     * @param key  密钥
     * @return 加密后的数据
     */
    String encrypt(String data, String key);
}
