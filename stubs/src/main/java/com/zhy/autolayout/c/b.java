package com.zhy.autolayout.c;

/**
 * Stand-in for AutoLayout's size helper (AutoUtils, by its obfuscated names: ma = width size, md = height size).
 * As the config stand-in (com.zhy.autolayout.b.a) sets no design size, a size in design pixels is used as it is.
 */
public class b {
    public static int ma(int designPx) {
        return designPx;
    }

    public static int md(int designPx) {
        return designPx;
    }
}
