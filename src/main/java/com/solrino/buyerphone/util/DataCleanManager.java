package com.solrino.buyerphone.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The clean methods delete the whole contents of a directory, subfolders included. The size methods count the
 * whole tree.
 */
public class DataCleanManager {

    /**
     * Get cache directory
     * 
     * @param context
     * @return File
     */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * get files directory
     * 
     * @param context
     * @return File
     */
    public static File getFileDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * 获得缓存目录
     * 
     * @param context
     * @return File
     */
    public static File getExternalCache(Context context) {
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        // Returns null when external storage is not mounted; callers that take a null directory
        // skip it and count it as 0.
        if (sdCardExist) {
            return context.getExternalCacheDir();
        }
        return null;
    }

    /**
     * clear cache files
     * 
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(getCacheDir(context));
    }

    /**
     * clear files
     * 
     * @param context
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(getFileDir(context));
    }

    /**
     * clear external cache files
     * 
     * @param context
     */
    public static void cleanExternalCache(Context context) {
        deleteFilesByDirectory(getExternalCache(context));
    }

    /**
     * clear custom cache
     * 
     * @param filePath
     */
    public static void cleanCustomCache(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * clear application data
     * 
     * @param context
     */
    public static void cleanApplicationData(Context context) {
        // This clears the internal cache, the external cache and the files directory, but not
        // databases or shared preferences.
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanFiles(context);
    }

    /**
     * deleteFilesByDirectory
     * 
     * @param directory
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // listFiles() can return null when the directory cannot be read. Subdirectories are
            // emptied first, because File.delete() fails on a non-empty directory.
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }

    /**
     * getFolderSize
     * 
     * @param file
     * @return long
     */
    public static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        long size = 0;
        // A null from listFiles() throws inside the try, so the size counted so far is returned,
        // and for an unreadable folder that is 0.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     * 
     * @param size
     */
    public static String getFormatSize(double size) {
        // The size is always shown in MB with two decimals, half-up; for example 1572864 bytes
        // gives "1.50MB".
        double megaByte = size / (1024 * 1024);
        // Going through Double.toString makes BigDecimal round the printed decimal value, not the
        // binary double.
        BigDecimal result = new BigDecimal(Double.toString(megaByte));
        return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB";
    }

    /**
     * 得到缓存的size
     * 
     * @param context
     * @return
     */
    public static String getCacheSize(Context context) {
        long cacheSize = 0;
        cacheSize += getFolderSize(getCacheDir(context));
        cacheSize += getFolderSize(getFileDir(context));
        // This total covers the same three directories that cleanApplicationData clears.
        cacheSize += getFolderSize(getExternalCache(context));
        return getFormatSize(cacheSize);
    }
}
