package com.dortefen.android.library.cache.entity;

/**
 * A cached object (kept on disk by Java serialization) under its key.
 */
public class SerizableCacheEntity extends CacheEntity {

    private final String key;
    private final Object data;

    private SerizableCacheEntity(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public static SerizableCacheEntity CREATOR(String key, Object data) {
        return new SerizableCacheEntity(key, data);
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
