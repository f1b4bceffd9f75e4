package com.android.gmacs.record.util;

import android.content.Context;

/**
 * Screen measures of the recorder's views.
 */
public class ScreenUtil {

    /** The pixels of a length in dp on the context's screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
