package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * A LoginEventCallback that also hears how an SDK web page ended (auth, cancel, back, finish).
 */
public class SimpleLoginEventCallback extends LoginEventCallback {
    public void onWebAuthFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onWebPageCancel(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onWebPageBack(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
    }

    public void onWebPageFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
    }
}
