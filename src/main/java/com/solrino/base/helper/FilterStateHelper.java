package com.solrino.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The car list's filter state (brands, prices, ages... the list screen keeps as it is filtered),
 * kept in shared preferences so the list reopens filtered. reset() clears it, so a list opened
 * with a filter of its own starts from that filter alone.
 */
public class FilterStateHelper {
    private static final String PREFS = "auction_filter_state";

    private final SharedPreferences sp;

    private FilterStateHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A view of the stored state; each call reads the preferences afresh. */
    public static FilterStateHelper getInstance(Context context) {
        return new FilterStateHelper(context);
    }

    public void reset() {
        sp.edit().clear().apply();
    }
}
