package com.solrino.buyerphone.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * The app-wide ImageLoader setup that BaseApp installs at start: a memory LRU and an LRU disk cache in the app's
 * cache folder; images kept in memory and on disk.
 */
public class ImageLoadingConfig {

    private static final int MEMORY_CACHE_SIZE = 4 * 1024 * 1024;
    private static final long DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public static ImageLoaderConfiguration getDefaultConfig(Context context) throws IOException {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/cache");
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                .diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), DISK_CACHE_SIZE))
                .defaultDisplayImageOptions(options)
                .build();
    }
}
