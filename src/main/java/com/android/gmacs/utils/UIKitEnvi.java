package com.android.gmacs.utils;

import android.content.Context;

/**
 * The screen the IM kit lays its pages out on.
 */
public class UIKitEnvi {

    public static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
