package com.dortefen.wchat.api.utils;

import android.util.Log;

/** Answers the server's upload-log command for a time span; the client keeps no log files to send. */
public class LogReporter {

    public static void report(long start, long end) {
        Log.i("wchat", "log upload asked for " + start + ".." + end + "; no client logs kept");
    }
}
