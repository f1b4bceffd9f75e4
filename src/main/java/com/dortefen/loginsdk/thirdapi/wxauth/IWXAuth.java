package com.dortefen.loginsdk.thirdapi.wxauth;

/**
 * The host's WeChat sign-in (LoginSdk.LoginConfig.injectWxAuth): asks WeChat for an auth code.
 */
public interface IWXAuth {
    void requestCode(IWXAuthCallback callback);

    interface IWXAuthCallback {
        void onWXAuthFinished(int code, String msg, String authCode);
    }
}
