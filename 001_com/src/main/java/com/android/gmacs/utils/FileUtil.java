package com.android.gmacs.utils;

import android.os.Environment;

import com.common.gmacs.utils.CloseUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /**
     * Copies the file at sourcePath to targetPath; false when the source can't be read or the
     * target written.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(targetPath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            CloseUtil.closeQuietly(in, out);
        }
    }
}
