package com.android.gmacs.utils;

import android.content.Context;

/**
 * The application context the IM screens use where no activity should be held (calls, toasts).
 * Set by the first chat screen or kit page (BaseActivity) that starts.
 */
public class AppContextHolder {

    public static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
