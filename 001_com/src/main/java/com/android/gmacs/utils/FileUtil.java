package com.android.gmacs.utils;

import android.os.Environment;

/**
 * File helpers of the IM screens.
 */
public class FileUtil {

    /**
     * Whether the external storage is mounted and writable, where pictures and recordings go.
     */
    public static boolean sdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
