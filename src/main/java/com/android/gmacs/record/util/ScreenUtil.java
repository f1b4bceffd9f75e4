package com.android.gmacs.record.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures of the recorder's views.
 */
public class ScreenUtil {

    /** The pixels of a length in dp on the context's screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The screen's width in pixels (without system bars). */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels (without system bars). */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole screen's width and height in pixels, navigation bar included; null without a window. */
    public static int[] getRealScreenWidth(Activity activity) {
        if (activity.getWindowManager() == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
