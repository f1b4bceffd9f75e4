package com.dortefen.loginsdk.report;

import com.dortefen.loginsdk.log.LOGGER;

import java.util.Map;

/**
 * The SDK's numbered action events (analytics, which this build does not send): each goes to
 * the SDK's log.
 */
public class ActionLogger {
    private static final String TAG = "ActionLogger";

    public static void log(long action) {
        log(action, null);
    }

    public static void logEvent(long action) {
        log(action);
    }

    public static void recordAction(long action) {
        log(action);
    }

    public static void write(long action) {
        log(action);
    }

    public static void log(long action, Map<String, String> params) {
        LOGGER.d(TAG, "action " + action + (params != null ? " " + params : ""));
    }
}
