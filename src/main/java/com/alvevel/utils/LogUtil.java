package com.alvevel.utils;

import android.util.Log;

/**
 * Log helpers of the socket layer.
 */
public class LogUtil {

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
