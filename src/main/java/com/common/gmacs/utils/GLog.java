package com.common.gmacs.utils;

import android.util.Log;

/**
 * Log of the IM SDK.
 */
public class GLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** What the native client reports. */
    public static void nativeLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
