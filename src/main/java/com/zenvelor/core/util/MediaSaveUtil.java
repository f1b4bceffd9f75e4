/*
 * Copies media files onto external storage and saves bitmaps as JPEG files. The copy methods check
 * the source, pick a target directory only when external storage is mounted, keep the source file
 * name and stream the bytes across. copyDICMFile does this on an AsyncTask and, when the copy
 * succeeds, broadcasts a media-scanner request for the new file. Copy failures come back as null
 * paths or false, while savePicture reports failure with an empty string.
 */
package com.zenvelor.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.core.AndroidGlobalResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaSaveUtil {

    /**
     * Copies into mediaapp/videos under external storage on the calling thread and returns the new
     * absolute path, or null.
     */
    public static String copyVideoFile(String oldPath) {
        File oldFile = new File(oldPath);
        return copyToStorage(oldFile, false);
    }

    public static void copyDICMFile(final String path) {
        // The copy runs in doInBackground, away from the calling thread, and onPostExecute then
        // runs on the main thread with the resulting path.
        new AsyncTask<Integer, Void, String>() {
            @Override
            protected String doInBackground(Integer... integers) {
                File oldFile = new File(path);
                return copyToStorage(oldFile, true);
            }

            @Override
            protected void onPostExecute(String dstFile) {
                showScanResult(dstFile);
            }

            protected void showScanResult(final String path) {
                Log.e("Morgan", "-----------result = " + path);
                // A null path, meaning the copy failed, skips the scan.
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(path));
                    intent.setData(uri);
                    AndroidGlobalResource.getApplication().sendBroadcast(intent);
                }
            }
        }.execute();
    }

    /**
     * Returns null when the source is missing, not a regular file or not readable, when storage is
     * not mounted, or when the copy fails. copy2Public picks DCIM/Camera instead of
     * mediaapp/videos.
     */
    private static String copyToStorage(File oldFile, boolean copy2Public) {
        if (!oldFile.exists() || !oldFile.isFile() || !oldFile.canRead()) {
            return null;
        }
        File dirFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (copy2Public == false) {
                dirFile = new File(Environment.getExternalStorageDirectory(), "mediaapp/videos");
            } else {
                dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            }
        } else {
            return null;
        }
        if (!dirFile.exists()) {
            // If the directory can't be made, opening dstFile in copyVideoFile throws; that
            // becomes false there and null here.
            dirFile.mkdirs();
        }
        File dstFile = new File(dirFile, oldFile.getName());
        boolean isCopySuccess = copyVideoFile(oldFile, dstFile);
        if (isCopySuccess) {
            return dstFile.getAbsolutePath();
        }

        return null;
    }

    public static boolean copyVideoFile(File oldFile, File dstFile) {
        int byteRead = 0;


        if (!oldFile.exists() || !oldFile.isFile() || !oldFile.canRead() || dstFile == null) {
            Log.e("MediaSaveUtil", "copyVideoFile error: " + oldFile
                    + "," + dstFile);
            return false;
        }

        // Deleting first means a later copy with the same name replaces an earlier one.
        if (dstFile.exists()) {
            Log.d("MediaSaveUtil", "copyVideoFile Delete: " + dstFile.getPath());
            dstFile.delete();
        }

        // try-with-resources closes both streams even when read or write throws. Any exception
        // becomes false, which can leave a partly written target.
        try (FileInputStream inStream = new FileInputStream(oldFile);
             FileOutputStream fs = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[1024];
            // read returns -1 at end of file, which ends the loop; each chunk is at most 1024
            // bytes, and only byteRead of them are written.
            while ((byteRead = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            return true;
        } catch (Exception e) {
            Log.e("MediaSaveUtil", e + "copyVideoFile error: " + oldFile
                    + "," + dstFile);
            return false;
        }
    }

    /**
     * Formats the time as VID_ followed by year, month and day, an underscore, then hour, minute
     * and second in the default time zone, so two calls in the same second give the same name.
     */
    private static String buildVideoName(long date, Context ctx) {
        Date dt = new Date(date);
        SimpleDateFormat sdf2 = new SimpleDateFormat("'VID'_yyyyMMdd_HHmmss");
        return sdf2.format(dt);
    }

    private static String getPicturesDir(Context ctx) {
        File dir = new File(VideoFileUtil.getExternalFilesDir(ctx), "pictures");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The picture name reuses the video pattern with a .jpg suffix and goes in a pictures folder
     * under the directory that VideoFileUtil.getExternalFilesDir returns.
     */
    private static String buildPictureFilePath(Context ctx) {
        String imgFileName = buildVideoName(System.currentTimeMillis(), ctx) + ".jpg";
        File dir = new File(getPicturesDir(ctx));
        dir.mkdirs();
        File imgFile = new File(dir, imgFileName);
        return imgFile.getPath();
    }

    /**
     * Returns the saved path, or an empty string when bmp is null or the file can't be opened; a
     * second call within the same second overwrites the earlier picture.
     */
    public static String savePicture(Context ctx, Bitmap bmp) {
        if (null == bmp) {
            Log.e("MediaSaveUtil", "savePicture failed bmp=null");
            return "";
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        OutputStream output = null;
        String fileName = buildPictureFilePath(ctx);
        try {
            output = new FileOutputStream(fileName);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return "";
        }
        // Writes JPEG at quality 100, the top of the 0 to 100 range, before the stream is closed.
        bmp.compress(format, 100, output);
        try {
            output.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return fileName;
    }
}
