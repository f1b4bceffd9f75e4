package com.solrino.base.utils;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
