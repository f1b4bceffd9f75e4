package com.zenvelor.videocache;

import android.content.Context;

import java.io.File;

/**
 * The cache folder: "video-cache" in the app's external cache, else its internal cache.
 */
final class CacheDirectoryResolver {

    private static final String DIRECTORY_NAME = "video-cache";

    private CacheDirectoryResolver() {
    }

    static File resolve(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DIRECTORY_NAME);
        dir.mkdirs();
        return dir;
    }
}
