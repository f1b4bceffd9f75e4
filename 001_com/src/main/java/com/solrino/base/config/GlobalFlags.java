package com.solrino.base.config;

/**
 * Flags of the running app: isAuctionApp is true when the auction module runs as its own app
 * rather than inside the dealer app.
 */
public class GlobalFlags {
    public static boolean isAuctionApp = false;
}
