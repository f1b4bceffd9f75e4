package com.dortefen.loginsdk.utils;

import com.dortefen.loginsdk.login.LoginConfig;

import java.io.File;

/**
 * The SDK's temporary files (cropped avatars) in the cache folder.
 */
public class FileUtils {
    public static File getTempDir() {
        File dir = new File(LoginConfig.appContext.getCacheDir(), "loginsdk");
        dir.mkdirs();
        return dir;
    }

    /** Deletes what earlier runs left in the temporary folder. */
    public static void cleanTempFiles() {
        if (LoginConfig.appContext == null) {
            return;
        }
        File[] files = getTempDir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
