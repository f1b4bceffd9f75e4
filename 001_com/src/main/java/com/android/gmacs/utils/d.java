package com.android.gmacs.utils;

/**
 * The IM kit's main-thread helper under its short name (used by the captcha logic).
 */
public class d {

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtil.runOnUiThread(runnable);
    }
}
