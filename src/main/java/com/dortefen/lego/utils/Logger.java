/*
 * Static logging switches and helpers over android.util.Log: IS_OUTPUT_ANDROIDLOG gates d, i and
 * e, while IS_OUTPUT_ANDROIDLOG_ACTION gates da alone, and with the defaults only da prints. Every
 * line is emitted under the shared TAG, with the caller's tag prefixed into the message by
 * buildMessage.
 */
package com.dortefen.lego.utils;

import android.util.Log;

public class Logger {

    /**
     * Public mutable statics shared by every caller; setEnable and setTag change them for all
     * later log calls.
     */
    public static boolean IS_OUTPUT_ANDROIDLOG = false;

    public static boolean IS_OUTPUT_ANDROIDLOG_ACTION = true;

    public static String TAG = "Lego";

    public static LoggerInterface ILOG = null;

    public interface LoggerInterface {
        void log(String tag, String msg);

        void log(String tag, String msg, Throwable e);
    }

    public static void setEnable(boolean isLoggerOpen, boolean isLOGOpen) {
        IS_OUTPUT_ANDROIDLOG = isLoggerOpen;
        IS_OUTPUT_ANDROIDLOG_ACTION = isLOGOpen;
    }

    public static void setTag(String tag) {
        TAG = tag;
    }

    public static void setLoggerInterface(LoggerInterface loggerInterface) {
        ILOG = loggerInterface;
    }

    public static void d(String tag, String format, Object... args) {
        if (IS_OUTPUT_ANDROIDLOG) {
            Log.d(TAG, buildMessage(tag, format, args));
        }
    }

    public static void da(String tag, String format, Object... args) {
        if (IS_OUTPUT_ANDROIDLOG_ACTION) {
            Log.d(TAG, buildMessage(tag, format, args));
        }
    }

    public static void d(Throwable e, String tag, String format, Object... args) {
        if (IS_OUTPUT_ANDROIDLOG) {
            Log.d(TAG, buildMessage(tag, format, args), e);
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (IS_OUTPUT_ANDROIDLOG) {
            Log.i(TAG, buildMessage(tag, format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (IS_OUTPUT_ANDROIDLOG) {
            // Like the Throwable variant, this overload writes at error level.
            Log.e(TAG, buildMessage(tag, format, args));
        }
    }

    public static void e(Throwable e, String tag, String format, Object... args) {
        if (IS_OUTPUT_ANDROIDLOG) {
            Log.e(TAG, buildMessage(tag, format, args), e);
        }
    }

    private static String buildMessage(String tag, String format, Object... args) {
        // args is an empty array, not null, when no varargs are passed, so format still goes
        // through String.format; for tag "X", format "n=%d" and arg 3 the result is "X: n=3".
        String msg = (args == null) ? format : String.format(format, args);
        return String.format("%s: %s", tag, msg);
    }

    public static String makeLogTag(Class cls) {
        // For LegoReportStrategyService this gives "58_LegoReportStrategyService".
        return "58_" + cls.getSimpleName();
    }
}
