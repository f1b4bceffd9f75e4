/*
 * Singleton around a DiskLruCache in the web cache directory, capped at 50 MB with one value per
 * entry. Each entry's stream holds an optional header block written by ExtraDiskCache, followed by
 * the body bytes. open() must be called before saveToDisk, getHeaders or getContentStream, because
 * diskLruCache stays null until then. getHeaders reads only the header block, while
 * getContentStream skips past it and hands back the body.
 */
package car.wuba.saas.hybrid.core.cache;

import android.util.Log;

import car.wuba.saas.cache.core.DiskLruCache;
import car.wuba.saas.hybrid.utils.ExtraDiskCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class WebResLRUCacheWrapper {
    private static final String TAG = "WebResLRUCacheWrapper";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the size limit passed to DiskLruCache.open.
     */
    private static final long MAX_DISK_WEB_CACHE_SIZE = 50 * 1024 * 1024;
    public DiskLruCache diskLruCache;
    /**
     * Static, so the directory is resolved once, when the class initialises, from the cache path
     * configured at that moment.
     */
    public static final File diskCacheDirectory = new File(WebResCacheManager.getWebDefaultCachePath());
    public static ExtraDiskCache extraDiskCache = new ExtraDiskCache(diskCacheDirectory);

    private WebResLRUCacheWrapper() {
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that creation happen once.
     */
    private static class SingleTon {
        private static WebResLRUCacheWrapper INSTANCE = new WebResLRUCacheWrapper();
    }

    public static WebResLRUCacheWrapper getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Opens with app version 1 and one value per entry; a failure is only printed, leaving
     * diskLruCache unchanged (null on first use), and this is returned for chaining.
     */
    public WebResLRUCacheWrapper open() {
        try {
            diskLruCache = DiskLruCache.open(diskCacheDirectory, 1, 1, MAX_DISK_WEB_CACHE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void colse() {
        try {
            if (diskLruCache != null) {
                diskLruCache.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the header block, if any, then the body into value 0 and commits; on any failure the
     * edit is aborted so no partial entry remains. Both streams, including the caller's input, are
     * closed in every case.
     */
    public boolean saveToDisk(String key, Map<String, String> header, InputStream input) {
        DiskLruCache.Editor diskEditor = null;
        BufferedOutputStream bos = null;
        try {
            diskEditor = diskLruCache.edit(key);
            OutputStream os = diskEditor.newOutputStream(0);
            bos = new BufferedOutputStream(os);
            if (header != null && header.size() > 0) {
                boolean bln = extraDiskCache.writeHeader(bos, header);
                if (!bln) {
                    // A failed header write is turned into an exception so it takes the same abort
                    // path as a body failure.
                    throw new IOException();
                }
            }
            int len = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of input, which ends the copy.
            while ((len = input.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            diskEditor.commit();
            Log.d(TAG, "write data success");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "write data error", e);
            try {
                // Guarded separately because diskEditor is null when edit itself failed, and abort
                // must not escape the catch.
                diskEditor.abort();
            } catch (Exception abortE) {
                abortE.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "close stream error", e);
            }
        }
    }

    /**
     * Returns null when the key has no entry or on an I/O error; the snapshot is closed in
     * finally, after the header block has been read.
     */
    public Map<String, String> getHeaders(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            InputStream in = snapshot.getInputStream(0);
            BufferedInputStream bis = new BufferedInputStream(in);
            Map<String, String> headerMap = extraDiskCache.readHeader(bis);
            return headerMap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) snapshot.close();
        }

        return null;
    }

    /**
     * On success the snapshot stays open and the returned stream starts right after the header
     * block; the caller must close it.
     */
    public InputStream getContentStream(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            InputStream in = snapshot.getInputStream(0);
            BufferedInputStream bis = new BufferedInputStream(in);
            if (extraDiskCache.readHeader(bis) != null) {
                return bis;
            } else {
                // readHeader consumed bytes without finding headers, so a fresh snapshot is opened
                // and the body is read from byte 0.
                bis.close();
                snapshot = diskLruCache.get(key);
                return snapshot == null ? null : new BufferedInputStream(snapshot.getInputStream(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (snapshot != null) snapshot.close();
        }

        return null;
    }

}
