package com.solrino.library.util;

import android.util.Log;

/**
 * The auction base's log.
 */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
