package com.dortefen.android.library.cache.entity;

import android.graphics.Bitmap;

/**
 * A cached picture under its key.
 */
public class BitmapCacheEntity extends CacheEntity {

    private final String key;
    private final Bitmap mBitmap;

    private BitmapCacheEntity(String key, Bitmap bitmap) {
        this.key = key;
        this.mBitmap = bitmap;
    }

    public static BitmapCacheEntity CREATOR(String key, Bitmap bitmap) {
        return new BitmapCacheEntity(key, bitmap);
    }

    public String getKey() {
        return key;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }
}
