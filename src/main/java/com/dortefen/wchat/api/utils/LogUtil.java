package com.dortefen.wchat.api.utils;

import android.util.Log;

/** Log of the wchat client layer. */
public class LogUtil {

    public static void log(String msg) {
        Log.d("wchat", String.valueOf(msg));
    }
}
