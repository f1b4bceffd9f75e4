package com.dortefen.bangbang.uicomponents.imselectpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * The picture picker's disk cache: one file a picture in a cache folder, named by the MD5 of its
 * address, at most maxSize bytes of them.
 */
public class IMSelectPictureDiskLruCache {

    private final File mCacheDir;
    private final long mMaxSize;

    private IMSelectPictureDiskLruCache(File cacheDir, long maxSize) {
        mCacheDir = cacheDir;
        mMaxSize = maxSize;
    }

    /**
     * The folder uniqueName under the app's external cache when external storage is mounted,
     * else under its internal cache.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }

    /**
     * The cache in cacheDir, made when missing; null when the folder can't be made or written.
     */
    public static IMSelectPictureDiskLruCache openCache(Context context, File cacheDir, long maxSize) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        if (!cacheDir.isDirectory() || !cacheDir.canWrite()) {
            return null;
        }
        return new IMSelectPictureDiskLruCache(cacheDir, maxSize);
    }

    /**
     * The cached picture of url, or null when it is not cached. A read marks the file as used
     * last, so the least used ones go first when the folder grows past its size.
     */
    public Bitmap get(String url) {
        File file = new File(mCacheDir, MD5.Md5(url));
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        trimToSize();
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private void trimToSize() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && size > mMaxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
