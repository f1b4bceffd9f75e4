/*
 * Wraps android.util.Log so that output appears only while the static debug flag is true. With the
 * flag off, each method writes nothing and returns 1. Both d overloads log at Log.i's level, and w
 * and the e overloads map to Log.w and Log.e.
 */
package com.dortefen.xxzl.common.utils;

import android.util.Log;

public class LogWritter {
    /**
     * Public and mutable; setting it anywhere switches logging on for every caller.
     */
    public static boolean debug = false;

    public static int d(String tag, String msg) {
        if (debug) {
            return Log.i(tag, msg);
        }
        return 1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (debug) {
            return Log.i(tag, msg, tr);
        }
        return 1;
    }

    public static int e(String tag, String msg) {
        if (debug) {
            return Log.e(tag, msg);
        }
        return 1;
    }

    public static int i(String tag, String msg) {
        if (debug) {
            return Log.i(tag, msg);
        }
        return 1;
    }

    public static int w(String tag, Throwable tr) {
        if (debug) {
            return Log.w(tag, tr);
        }
        return 1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (debug) {
            return Log.i(tag, msg, tr);
        }
        return 1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (debug) {
            return Log.e(tag, msg, tr);
        }
        return 1;
    }

    /**
     * Logs tr with an empty message.
     */
    public static int e(String tag, Throwable tr) {
        if (debug) {
            return Log.e(tag, "", tr);
        }
        return 1;
    }

}
