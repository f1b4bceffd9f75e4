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

    /** An object kept as its JSON; null when none is kept. */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        prefs().edit().putString(key, new com.google.gson.Gson().toJson(value)).apply();
    }
}
