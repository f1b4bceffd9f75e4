package com.solrino.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auction addresses the server-address request hands out (H5 mobile site, socket), kept in
 * shared preferences.
 */
public class UrlConfigHelper {
    private static final String PREFS = "auction_url_config";
    private static UrlConfigHelper sInstance;

    private final SharedPreferences sp;

    private UrlConfigHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UrlConfigHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UrlConfigHelper(context);
        }
        return sInstance;
    }

    public void setMobileUrl(String url) {
        sp.edit().putString("mobileUrl", url).apply();
    }

    public void setSocketUrl(String url) {
        sp.edit().putString("socketUrl", url).apply();
    }
}
