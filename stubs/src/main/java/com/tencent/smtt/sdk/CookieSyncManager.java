package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 (Tencent TBS) CookieSyncManager, which no registry serves: the system cookie store keeps
 * itself in step, so creating the manager has nothing to start.
 */
public class CookieSyncManager {
    private static CookieSyncManager sInstance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager();
        }
        return sInstance;
    }
}
