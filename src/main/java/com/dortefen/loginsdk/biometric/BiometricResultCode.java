/*
 * Four distinct int result codes for biometric verification: 0 success, 1 failed, 2 locked, 3
 * canceled.
 */
package com.dortefen.loginsdk.biometric;

public interface BiometricResultCode {

    /**
     * 验证成功
     */
    int RESULT_SUCCESS = 0;

    /**
     * 验证失败
     */
    int RESULT_FAILED = 1;

    /**
     * 生物识别被锁定
     */
    int RESULT_LOCKED = 2;

    /**
     * 生物识别被关闭
     */
    int RESULT_CANCELED = 3;
}
