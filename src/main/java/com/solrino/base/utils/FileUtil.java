package com.solrino.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Keeps a short trace under a name of its own (the auction pages note each jump to the next car): the text goes to
 * the log recorder (LogUtil) as a file named so under its log folder.
 */
public class FileUtil {

    public static void writeFile(String fileName, String text) {
        LogUtil.recordLog(LogUtil.LOG_ROOT_PATH + fileName + ".txt", text);
    }

    /** The folder uniqueName under the app's external cache when external storage is mounted, else under its internal cache. */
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
}
