package com.dortefen.loginsdk.utils;

import android.content.Context;
import android.net.Uri;

import com.dortefen.loginsdk.login.LoginConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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

    /**
     * The file behind a uri: a file uri's own file; another uri's content is copied into the
     * temporary folder. Null when it can't be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            File file = new File(getTempDir(), "uri_" + System.currentTimeMillis());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
