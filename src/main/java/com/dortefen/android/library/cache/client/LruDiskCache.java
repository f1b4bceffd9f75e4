package com.dortefen.android.library.cache.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortefen.android.library.cache.entity.BitmapCacheEntity;
import com.dortefen.android.library.cache.entity.CacheEntity;
import com.dortefen.android.library.cache.entity.SerizableCacheEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The disk level of the cache: one file an entry in the cache folder, named by the MD5 of its key; a
 * picture is kept as PNG, anything else by Java serialization. Failures leave the entry out.
 */
public class LruDiskCache {

    private final File mDir;

    public LruDiskCache(String cacheDir) {
        mDir = new File(cacheDir);
    }

    public void put(CacheEntity entity) {
        try {
            mDir.mkdirs();
            if (entity instanceof BitmapCacheEntity) {
                BitmapCacheEntity e = (BitmapCacheEntity) entity;
                try (FileOutputStream out = new FileOutputStream(file(e.getKey()))) {
                    e.getmBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else if (entity instanceof SerizableCacheEntity) {
                SerizableCacheEntity e = (SerizableCacheEntity) entity;
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(e.getKey())))) {
                    out.writeObject(e.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The entry under key read as {@code type} (Bitmap.class for a picture), or null. */
    public CacheEntity get(String key, Class type) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            if (type == Bitmap.class) {
                Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                return bitmap == null ? null : BitmapCacheEntity.CREATOR(key, bitmap);
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                Object data = in.readObject();
                return type == null || type.isInstance(data) ? SerizableCacheEntity.CREATOR(key, data) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(mDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(mDir, String.valueOf(key.hashCode()));
        }
    }
}
