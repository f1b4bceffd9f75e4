package com.zaldevan.partner.utils;

import android.util.Log;

/**
 * The partner module's debug log.
 */
public class ALog {

    private static final String TAG = "partner";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
