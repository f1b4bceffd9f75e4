package com.dortefen.android.library.common.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The library's log shortcuts: a debug line made of the given parts, and error lines with or
 * without their exception.
 */
public class LogUtils {

    public static void d(String tag, String... parts) {
        Log.d(tag, TextUtils.join(" ", parts));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
