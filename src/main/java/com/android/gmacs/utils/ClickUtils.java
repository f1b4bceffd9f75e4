package com.android.gmacs.utils;

/**
 * Tells a tap on a view that follows the previous tap on the same view too closely, so it is not
 * handled twice.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static int lastViewId;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        if (viewId == lastViewId && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
