package com.android.gmacs.utils;

import android.content.res.Resources;

/** Sizes in dp turned to pixels of this display. */
public class DisplayUtils {

    public static int dipToPixel(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
