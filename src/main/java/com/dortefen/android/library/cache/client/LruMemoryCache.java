package com.dortefen.android.library.cache.client;

import android.util.LruCache;

import com.dortefen.android.library.cache.entity.CacheEntity;

/**
 * The in-memory level of the cache: the most recently used entries, up to 64.
 */
public class LruMemoryCache {

    private static final int MAX_ENTRIES = 64;

    private final LruCache<String, CacheEntity> mCache = new LruCache<>(MAX_ENTRIES);

    public void put(String key, CacheEntity entity) {
        if (key != null && entity != null) {
            mCache.put(key, entity);
        }
    }

    public CacheEntity get(String key) {
        return key == null ? null : mCache.get(key);
    }
}
