package com.solrino.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrino.library.util.AppContext;

/**
 * 大额付入口的"新"标记：在用户点开大额付之前显示
 */
public class LargePayPreferences {
    private static final LargePayPreferences INSTANCE = new LargePayPreferences();

    public static LargePayPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("large_pay", Context.MODE_PRIVATE);
    }

    public boolean isShowNew() {
        return prefs().getBoolean("showNew", true);
    }

    public void setShowNew(boolean showNew) {
        prefs().edit().putBoolean("showNew", showNew).apply();
    }
}
