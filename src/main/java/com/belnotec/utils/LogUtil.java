package com.belnotec.utils;

import android.util.Log;

/**
 * Log helpers of the IM client.
 */
public class LogUtil {

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
