package com.dortefen.certify.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo for upload: at most 1280 px on its longer side, JPEG quality 80, written to the
 * cache; the listener gets the new file's path on the main thread (the original path if it can't
 * be read or written).
 */
public class CompressHelper {
    private static final int MAX_SIDE = 1280;

    public interface OnCompressListener {
        void onFinish(String path);
    }

    public static void compress(Fragment fragment, final String path, final OnCompressListener listener) {
        final File dir = fragment.requireContext().getCacheDir();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = compress(path, dir);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result);
                    }
                });
            }
        }).start();
    }

    private static String compress(String path, File dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(dir, "certify_upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
