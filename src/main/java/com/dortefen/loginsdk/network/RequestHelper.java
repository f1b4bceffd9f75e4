package com.dortefen.loginsdk.network;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * A login answer that asks the host for a step before the login is reported (data.precallback).
 */
public class RequestHelper {
    private static PassportCommonBean pending;

    public static boolean needsPreCallback(PassportCommonBean bean) {
        return bean != null && bean.getPreCallbackBean() != null;
    }

    public static void savePreCallback(PassportCommonBean bean) {
        pending = bean;
    }

    public static PassportCommonBean getPreCallback() {
        return pending;
    }
}
