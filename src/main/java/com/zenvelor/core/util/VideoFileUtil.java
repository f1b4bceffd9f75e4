/*
 * Helpers for recording storage: naming timestamped session folders, choosing an external
 * directory through a chain of fallbacks, and deleting files directly, recursively or on a shared
 * pool thread.
 */
package com.zenvelor.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.core.other.ThreadPoolHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoFileUtil {
    private static final String TAG = "VideoFileUtil";

    /**
     * Returns only the folder name relative to folderPath, not a full path, and returns it even
     * when mkdirs reports false. An empty or null folderPath returns "" without touching the disk.
     */
    public static String generateRecordingSessionName(String folderPath, int sessionIndex) {
        if (TextUtils.isEmpty(folderPath)) {
            return "";
        }
        String uid = VideoFileUtil.createName(System.currentTimeMillis());
        final String folder = uid + "_session_" + sessionIndex;
        File file = new File(folderPath, folder);
        boolean mkdir = file.mkdirs();
        Log.d(TAG, "Recording session started in folder " + folder + " " + mkdir);
        return folder;
    }

    public static String createName(long createdDate) {
        Date date = new Date(createdDate);
        // The name has millisecond precision, in the default time zone and locale, so two sessions
        // in the same millisecond with the same index share a folder.
        SimpleDateFormat format = new SimpleDateFormat("'VID'_yyyyMMdd_HHmmssSSS");
        return format.format(date);
    }

    public static File getExternalFilesDir(Context context) {
        // Fallback order: app external files dir, then external cache dir, then "videotest" under
        // the storage root, and null when storage is not usable.
        File f = context.getExternalFilesDir(null);
        if (f == null) {
            f = context.getExternalCacheDir();
            if (f == null) {
                // uses sd card directly
                if (sdCardValid()) {
                    File rootDirFile = Environment.getExternalStorageDirectory();
                    f = new File(rootDirFile, "videotest");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else {
                    f = null;
                }
            }
        }
        return f;

    }

    public static boolean sdCardValid() {
        // True when storage is mounted, or when primary storage is not removable even if it is not
        // mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

    /**
     * Returns false for an empty path, a missing file or a failed delete.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean result = false;
        File f = new File(filePath);
        if (f.exists()) {
            result = f.delete();
        }
        return result;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a deletion fails, the method stops
     * attempting to delete and returns "false".
     */
    public static boolean deleteDir(File dir) {
        // Contents are deleted depth-first before the directory itself, and the first failure
        // stops the walk, leaving the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // list() can return null for an unreadable directory.
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    public static void cleanupFileAsync(String filePath) {
        // Returns immediately; success is only logged at verbose level, and a failed delete is
        // silent.
        ThreadPoolHelper.getThreadPool().execute(new CleanupFileRunnable(filePath));
    }

    private static class CleanupFileRunnable implements Runnable {
        private String filePath;

        public CleanupFileRunnable(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            if (filePath != null) {
                File initSegFile = new File(filePath);
                if (initSegFile.delete()) {
                    Log.v(TAG, "file deleted: " + filePath);
                }
            }
        }
    }
}
