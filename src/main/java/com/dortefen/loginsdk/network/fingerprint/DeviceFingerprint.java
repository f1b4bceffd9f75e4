package com.dortefen.loginsdk.network.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.loginsdk.login.LoginConfig;

import java.util.UUID;

/**
 * This install's device mark, sent with passport requests: made once and kept.
 */
public class DeviceFingerprint {
    private static final String PREFS = "loginsdk_device";
    private static final String KEY = "finger_point";
    private static String fingerPoint;

    public static synchronized void init() {
        if (fingerPoint != null || LoginConfig.appContext == null) {
            return;
        }
        SharedPreferences prefs = LoginConfig.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        fingerPoint = prefs.getString(KEY, null);
        if (fingerPoint == null) {
            fingerPoint = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, fingerPoint).apply();
        }
    }

    public static synchronized String getFingerPoint() {
        init();
        return fingerPoint == null ? "" : fingerPoint;
    }
}
