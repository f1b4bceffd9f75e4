package com.zenvelor.videocache.log;

import android.util.Log;

/**
 * The video cache's log: the boolean overloads mark lines worth keeping, all go to logcat.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, boolean important) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, boolean important) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable e) {
        Log.i(tag, String.valueOf(msg), e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, boolean important) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
