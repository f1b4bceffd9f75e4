package com.solrino.base.city;

import android.content.Context;

/**
 * The domain the auction's web pages are served under for the buyer's city, put in place of
 * ApiConstants.Domain.placeholder in a page address. Every city is served from the one auction host.
 */
public class CityConfig {
    private static final String AUCTION_DOMAIN = "auction-api.example";

    private CityConfig() {
    }

    public static CityConfig getInstance(Context context) {
        return new CityConfig();
    }

    public String getDomain() {
        return AUCTION_DOMAIN;
    }
}
