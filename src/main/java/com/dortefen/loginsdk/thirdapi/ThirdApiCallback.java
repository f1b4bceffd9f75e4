package com.dortefen.loginsdk.thirdapi;

/**
 * Whether a third-party sign-in could be started; its login result comes through the login
 * callbacks.
 */
public interface ThirdApiCallback {
    void onResult(boolean isSuccess, String msg);
}
