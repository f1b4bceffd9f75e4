package com.android.gmacs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and the navigation bar's height, read once from the display; and the
 * application's context, which WChatClient.initClients sets.
 */
public class ScreenUtils {

    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static int navigationBarHeight;

    static {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
