package com.solrino.base;

/**
 * Values the auction module's screens share: the screen size (set when a base screen opens) and
 * the extra that names a web page's intercept URL.
 */
public class AppGlobals {
    public static int screenWidth;
    public static int screenHeight;
    public static String interceptUrlKey;
}
