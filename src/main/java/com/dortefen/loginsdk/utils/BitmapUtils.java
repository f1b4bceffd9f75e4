package com.dortefen.loginsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the image halving its sides while it has more than maxNumOfPixels pixels (any, if
     * not above 0), but not so far that its shorter side falls below minSideLength (if above 0).
     */
    public static Bitmap decodeSampledBitmap(String path, int minSideLength, int maxNumOfPixels, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sample = 1;
        while (maxNumOfPixels > 0 && (long) (width / sample) * (height / sample) > maxNumOfPixels
                && (minSideLength <= 0 || Math.min(width, height) / (sample * 2) >= minSideLength)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bytes the bitmap's pixels take. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /** A blurred copy: scaled down by the radius and back up with filtering. */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        int width = Math.max(1, (int) (bitmap.getWidth() / radius));
        int height = Math.max(1, (int) (bitmap.getHeight() / radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
