/*
 * Static helpers for images and cache files. They read an image's pixel size without decoding its
 * pixels, pick a cache directory on external storage with an internal fallback, and make random
 * dot-prefixed file names. They also format byte counts as short strings and turn an image's EXIF
 * orientation into a rotation matrix. The methods are independent of one another except
 * getCacheDir, which calls sdcardAvailable.
 */
package com.common.gmacs.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.UUID;

public class FileUtils {

    public static final String CACHE_PATH_SEGMENT_IMAGE = "WChat/image";

    public static int[] imageSize(String filePath){
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the result
        // is {width, height} without allocating a bitmap.
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bitmapFactoryOptions);
        return new int[] {bitmapFactoryOptions.outWidth, bitmapFactoryOptions.outHeight};
    }

    public static boolean sdcardAvailable() {
        try {
            // Any exception from the storage query counts as not mounted.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Prefers a subdirectory of the external cache dir when storage is mounted and
     * getExternalCacheDir returns non-null; otherwise it uses the internal cache dir. The
     * directory is only described by the File, not created here.
     */
    public static File getCacheDir(Context context, String directory) {
        File dir = null;
        if (sdcardAvailable()) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                dir = new File(file, directory);
            }
        }

        if (dir == null) {
            dir = new File(context.getCacheDir(), directory);
        }
        return dir;
    }

    public static String generateFileName() {
        // The leading dot hides the file on Unix-like file systems; no extension is added.
        return "." + UUID.randomUUID();
    }

    /**
     * Worked cases: 1536 gives "1K" because KB uses integer division, 3145728 gives "3M" exactly,
     * 1572864 gives "1.50M", 2147483648 gives "2G", and negative sizes give "0B". The "#.00"
     * format always prints two decimals.
     */
    public static String formatFileSize(long size) {
        String fileSizeStr;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size >= 1024 * 1024 * 1024) {
            if (size % (1024 * 1024 * 1024) == 0) {
                fileSizeStr = (size / (1024 * 1024 * 1024)) + "G";
            } else {
                fileSizeStr = decimalFormat.format(size * 1.0 / (1024 * 1024 * 1024)) + "G";
            }
        } else if (size >= 1024 * 1024) {
            if (size % (1024 * 1024) == 0) {
                fileSizeStr = (size / (1024 * 1024)) + "M";
            } else {
                fileSizeStr = decimalFormat.format(size * 1.0 / (1024 * 1024)) + "M";
            }
        } else if (size >= 1024) {
            fileSizeStr = size / 1024 + "K";
        } else if(size >= 0) {
            fileSizeStr = size + "B";
        } else {
            fileSizeStr = "0B";
        }
        return fileSizeStr;
    }

    /**
     * Only the 90, 180 and 270 rotations produce a matrix. Normal, undefined and mirrored
     * orientations, and a file that can't be read, all return null, so callers must null-check.
     */
    public static Matrix getRotation(String path) {
        Matrix m = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                m = new Matrix();
                m.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                m = new Matrix();
                m.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                m = new Matrix();
                m.postRotate(270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return m;
    }
}
