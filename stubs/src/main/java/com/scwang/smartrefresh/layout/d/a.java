package com.scwang.smartrefresh.layout.d;

import android.content.res.Resources;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) DensityUtil (refused by the registry).
 */
public class a {
    /** dp2px: dips to pixels at the system display density. */
    public static int au(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
