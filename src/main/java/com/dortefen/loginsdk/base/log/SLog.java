package com.dortefen.loginsdk.base.log;

/**
 * The base library's log: lines go to the bridge LoginSdk injects.
 */
public class SLog {
    private static SLogBridge bridge;

    public static void inject(SLogBridge b) {
        bridge = b;
    }

    public static void d(String tag, String msg) {
        if (bridge != null) {
            bridge.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (bridge != null) {
            bridge.d(tag, msg, throwable);
        }
    }

    public interface SLogBridge {
        void d(String tag, String msg);

        void d(String tag, String msg, Throwable throwable);
    }
}
