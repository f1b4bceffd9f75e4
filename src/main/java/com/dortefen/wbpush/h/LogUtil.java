package com.dortefen.wbpush.h;

import android.util.Log;

import java.net.URLDecoder;

/**
 * The push channel's log, and the reading of a payload as the channels carry it (URL-encoded text).
 */
public class LogUtil {

    /** MessageInfo.passthrough of a message that came passed through, and of one shown as a notification. */
    public static final int DEFAULT_PASSTHROUGH = 1;
    public static final int DEFAULT_NOTIFY_PASSTHROUGH = 0;

    private static final String TAG = "WBPush";

    public static void i(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void e(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
