package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** Stand-in for SmartRefreshLayout 1.x's DensityUtil (refused by the registry): dp to pixels by the system's density. */
public class DensityUtil {
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
