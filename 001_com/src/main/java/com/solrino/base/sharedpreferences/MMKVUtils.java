package com.solrino.base.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import car.wuba.saas.baseRes.application.BaseApp;

/**
 * The auction module's key-value store (keys in MMKVConstant), kept in the application's
 * preferences file "mmkv".
 */
public class MMKVUtils {
    private static final MMKVUtils INSTANCE = new MMKVUtils();

    public static MMKVUtils get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
