/*
 * Image loader abstraction whose every method takes a Context. It displays or downloads images
 * described by ImageLoaderOptions, clears disk and memory caches, exposes the cache directory, and
 * pauses, resumes or destroys loading.
 */
package com.solrino.library.imageloader;

import android.content.Context;

import java.io.File;

public interface IImageLoader {

    void init(Context context);

    void displayImage(Context context, ImageLoaderOptions options);

    void downloadImage(Context context, ImageLoaderOptions options);

    void clearDiskCache(Context context);

    void clearMemoryCache(Context context);

    void destroy(Context context);

    File getCacheDir(Context context);

    void resume(Context context);

    void pause(Context context);

}
