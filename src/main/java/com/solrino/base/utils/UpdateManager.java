package com.solrino.base.utils;

import android.app.Activity;

/**
 * The auction module's update check, run as its screens attach. Inside the dealer app the host app checks and installs
 * updates itself, so the module only keeps the time of its last check (at most one an hour; UiStartPage resets it).
 */
public class UpdateManager {
    private static final long INTERVAL = 60 * 60 * 1000L;
    public static long lastCheckTime = 0;

    public static void checkAppUpdate(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < INTERVAL) {
            return;
        }
        lastCheckTime = now;
    }
}
