package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * The SDK's own screens' listener for results inside the login flow (LoginCallbackRegistry);
 * each method is empty until a screen overrides it.
 */
public abstract class LoginEventCallback {
    public void onLoginFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onPhoneLoginFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onRegisterFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onBindFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onThirdLoginFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onBindResult(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onBindSuccess(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onUnbindFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onAuthFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onCheckFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onVerifyFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onReceiveAuthTokenFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onLoginStart(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onLoginError(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onLoginRetry(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onLoginCancel(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onLoginComplete(boolean success, String msg, PassportCommonBean passportCommonBean) {
    }

    /** A result as a flow step reports it: whether it came from the cache, the request's token, the answer. */
    public void onSuccess(boolean isFromCache, String token, PassportCommonBean result) {
    }

    public void onError(boolean isFromCache, String token, PassportCommonBean result) {
    }

    public void onFailure(boolean isFromCache, String token, PassportCommonBean result) {
    }

    public void onTimeout(boolean isFromCache, String token, PassportCommonBean result) {
    }

    public void onCancel(boolean isFromCache, String token, PassportCommonBean result) {
    }
}
