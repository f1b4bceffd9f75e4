package com.solrino.base.config;

/**
 * Flags of the running app: isAuctionApp is true when the auction module runs as its own app
 * rather than inside the dealer app. The home flags pick "/Home/Home" (the auction hall) over "/Home/PersonalCars"
 * as the page the module goes back to.
 */
public class GlobalFlags {
    public static boolean isAuctionApp = false;
    public static boolean hasHomePage = true;
    public static boolean useHomeRoute = true;
    public static boolean USE_HOME = true;
    public static boolean SETTING_TAB_OPERATION = true;
}
