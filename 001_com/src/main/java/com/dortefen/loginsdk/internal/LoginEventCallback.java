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
}
