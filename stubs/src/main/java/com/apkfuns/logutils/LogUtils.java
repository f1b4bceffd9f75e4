package com.apkfuns.logutils;

import android.util.Log;

/**
 * Stand-in for LogUtils (logutils is not served): writes the object's text to the Android log at
 * error level under the tag "LogUtils", or under the tag given to tag().
 */
public class LogUtils {

    public static void e(Object msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }

    /** A logger that writes under the given tag. */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void e(Object msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
