package com.dortefen.loginsdk.log;

import com.dortefen.loginsdk.external.ILogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's log: lines go to the logger LoginSdk sets when IS_OUTPUT_ANDROID_LOG is on; log()
 * lines are also kept (the last 200) until clearLog.
 */
public class LOGGER {
    public static boolean IS_OUTPUT_ANDROID_LOG = false;
    private static final String TAG = "LOGIN_SDK";
    private static final int MAX_KEPT = 200;
    private static ILogger logger;
    private static final List<String> kept = new ArrayList<>();

    public static void setLogger(ILogger l) {
        logger = l;
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (IS_OUTPUT_ANDROID_LOG && logger != null) {
            logger.log(tag, msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void w(String msg) {
        d(TAG, msg, null);
    }

    public static void w(String msg, Throwable throwable) {
        w("LOGGER", msg, throwable);
    }

    public static void w(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        d(tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        d(tag, msg, throwable);
    }

    public static void log(String msg) {
        log(msg, null);
    }

    public static void log(String msg, Throwable throwable) {
        synchronized (kept) {
            if (kept.size() >= MAX_KEPT) {
                kept.remove(0);
            }
            kept.add(throwable == null ? msg : msg + ": " + throwable);
        }
        d(TAG, msg, throwable);
    }

    public static void clearLog() {
        synchronized (kept) {
            kept.clear();
        }
    }
}
