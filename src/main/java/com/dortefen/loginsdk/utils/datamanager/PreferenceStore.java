package com.dortefen.loginsdk.utils.datamanager;

/**
 * The key-value store behind LoginPrivatePreferencesUtils.
 */
public interface PreferenceStore {
    String getString(String key, String defValue);

    void putString(String key, String value);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    void remove(String key);
}
