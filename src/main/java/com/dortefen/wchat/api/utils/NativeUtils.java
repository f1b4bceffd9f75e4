/*
 * Forwards error reports from Java code and from native code to one static callback. Each report
 * method returns silently while no callback is set, and Java-side reports carry javaErrorCode as
 * their code.
 */
package com.dortefen.wchat.api.utils;

import com.dortefen.wchat.api.Define;

public class NativeUtils {

    public static String nativeErrorCode = "9996";
    public static String javaErrorCode = "9997";
    /**
     * Shared static state: whichever callback was set last receives every report, and null turns
     * reporting off.
     */
    public static Define.NativeMethodExceptionCallback exceptionCallback;

    public static void setExceptionCallback(Define.NativeMethodExceptionCallback callback) {
        exceptionCallback = callback;
    }

    public static void reportError(String errorCode, String message, boolean isUserPresence) {

        if (exceptionCallback == null) {
            return;
        }

        exceptionCallback.onCatch(errorCode, message, isUserPresence);
    }

    public static void reportJavaMessage(String message, boolean isUserPresence) {

        if (exceptionCallback == null) {
            return;
        }

        exceptionCallback.onCatch(javaErrorCode, message, isUserPresence);
    }

    public static void reportJavaException(Throwable tw) {
        // The throwable's message, which may be null, is passed on unchanged, and user presence is
        // always false here.
        reportError(javaErrorCode, tw.getMessage(), false);
    }

    // Invoked from native code.
    private static void reportNativeException(int errorCode, String errorMsg) {
        if (exceptionCallback == null) {
            return;
        }

        // The int code becomes its decimal string, so 12 arrives as "12", matching the String
        // codes of Java reports.
        exceptionCallback.onCatch(String.valueOf(errorCode), errorMsg, false);
    }

    public static native String requireErrorMessage(int errorCode);

    public static native void dumpReferneceTables();
}
