package com.zaldevan.partner.utils;

/**
 * Tells a second tap that follows the last one too closely, so it is dropped.
 */
public class ButtonUtils {

    private static final long DIFF = 500;

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (lastClickTime > 0 && time - lastClickTime < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
