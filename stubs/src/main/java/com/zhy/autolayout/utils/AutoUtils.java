package com.zhy.autolayout.utils;

/**
 * Stand-in for AutoLayout's AutoUtils (com.zhy, not served): with no design size set (see com.zhy.autolayout.config.AutoLayoutConifg),
 * a size in design pixels is used as it is.
 */
public class AutoUtils {
    public static int getPercentWidthSize(int designPx) {
        return designPx;
    }

    public static int getPercentHeightSize(int designPx) {
        return designPx;
    }
}
