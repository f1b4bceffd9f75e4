/*
 * Keeps a process-wide cache that stores each value both in memory and on disk and reads it back
 * from memory first, falling back to disk. The single instance is created lazily under the class
 * lock. put wraps a Bitmap in a bitmap entity and any other value in a serializable entity, and
 * each load method casts the entry it finds under a key to the matching kind.
 */
package com.dortefen.android.library.cache;

import android.graphics.Bitmap;

import com.dortefen.android.library.cache.client.LruDiskCache;
import com.dortefen.android.library.cache.client.LruMemoryCache;
import com.dortefen.android.library.cache.entity.BitmapCacheEntity;
import com.dortefen.android.library.cache.entity.CacheEntity;
import com.dortefen.android.library.cache.entity.SerizableCacheEntity;

/**
 * @行为 这里指的是缓存或者提取缓存相关的操作
 */

public class CacheUtils {


    /**
     * 文件缓存
     */
    private LruDiskCache mDiskCache;

    /**
     * memory缓存
     */
    private LruMemoryCache mMemoryCache;

    /**
     * 单例模式
     */

    private static CacheUtils utils;

    private CacheUtils(String mCacheDir) {
        // The disk layer is rooted at the directory passed to the first getInstance call.
        mDiskCache = new LruDiskCache(mCacheDir);
        if (mMemoryCache == null) {
            mMemoryCache = new LruMemoryCache();
        }
    }

    /**
     * 单例模式获得Cache实例，路径只在首次创建时使用
     */
    public static synchronized CacheUtils getInstance(String path) {
        if (utils == null) {
            utils = new CacheUtils(path);
        }
        return utils;
    }

    /**
     * 添加数据
     *
     * @param data 1）序列化对象数据 2）bitmap数据
     */
    public <T> void put(String key, T data) {
        CacheEntity cacheEntity = createEntity(key, data);
        // Memory is written before disk, so a later load finds the value in memory without
        // touching the file.
        mMemoryCache.put(key, cacheEntity);
        mDiskCache.put(cacheEntity);
    }


    /**
     * 从内存中，磁盘中加载bitmap数据
     */

    public Bitmap loadBitmap(String key) {
        BitmapCacheEntity entity = null;
        entity = (BitmapCacheEntity) mMemoryCache.get(key);
        if (entity == null) {
            // Reached only on a memory miss; a miss in both layers makes the method return null.
            entity = (BitmapCacheEntity) mDiskCache.get(key, Bitmap.class);
        }

        if (entity == null) {
            return null;
        }
        return entity.getmBitmap();
    }

    /**
     * 从内存中，磁盘中加载序列化数据
     */

    public Object loadSerizableData(String key, Class className) {
        SerizableCacheEntity entity = null;
        entity = (SerizableCacheEntity) mMemoryCache.get(key);
        if (entity == null) {
            // The class argument goes to the disk layer so it can read the stored object back.
            entity = (SerizableCacheEntity) mDiskCache.get(key, className);
        }

        if (entity == null) {
            return null;
        }

        return entity.getData();
    }

    /**
     * 创建CacheEntity对象
     */
    private <T> CacheEntity createEntity(String key, T data) {
        // data must be non-null, since getClass on null throws NullPointerException; the
        // exact-class test covers every Bitmap because Bitmap is final.
        Class<? extends Object> className = data.getClass();
        if (className == Bitmap.class) {
            return BitmapCacheEntity.CREATOR(key, (Bitmap) data);
        }
        return SerizableCacheEntity.CREATOR(key, data);
    }


}
