package com.dortefen.android.wrtckit.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the kit's work on the main thread.
 */
public class WRTCExecutorUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
