package com.solrino.buyerphone.util;

/**
 * Lets a button act once per tap burst: isFastClick is true when the last accepted tap is at
 * least MIN_CLICK_DELAY_TIME ago (the tap may act), false for a repeat within that time.
 */
public class OnclickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
