package com.evnero.personalmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.solrino.library.util.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloaded contracts: named by the time of the download, kept in the app's pictures folder and
 * copied into the system gallery.
 */
public class DownloadFileUtils {
    private DownloadFileUtils() {
    }

    public static String createFileName() {
        return "contract_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getDownloadDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES)).getAbsolutePath();
    }

    /** Copies the file into the gallery under fileName; false when it could not be stored. */
    public static boolean saveToGallery(Context context, File file, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
