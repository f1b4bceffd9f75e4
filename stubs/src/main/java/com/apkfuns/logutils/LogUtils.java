package com.apkfuns.logutils;

import android.util.Log;

/**
 * Stand-in for LogUtils (logutils is not served): writes the object's text to the Android log at
 * error level under the tag "LogUtils".
 */
public class LogUtils {

    public static void e(Object msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
