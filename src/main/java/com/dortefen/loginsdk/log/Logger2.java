package com.dortefen.loginsdk.log;

/**
 * Tagged log lines of the SDK's account screens and services, written through LOGGER.
 */
public class Logger2 {
    public static void log(String msg) {
        LOGGER.log(msg);
    }

    public static void log(String tag, String msg) {
        LOGGER.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LOGGER.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LOGGER.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        LOGGER.e(tag, msg, throwable);
    }
}
