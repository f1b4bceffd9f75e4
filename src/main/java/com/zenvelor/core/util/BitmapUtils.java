package com.zenvelor.core.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Pictures from the engine's frames.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A picture of an NV21 frame (width x height: the Y plane, then V and U interleaved at half
     * size), turned clockwise by degree and scaled to dstWidth x dstHeight; null without data.
     */
    public static Bitmap dataToBitmap(byte[] nv21, int width, int height, int degree, int dstWidth,
            int dstHeight) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & nv21[j * width + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap source = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        int turnedWidth = (degree == 90 || degree == 270) ? height : width;
        int turnedHeight = (degree == 90 || degree == 270) ? width : height;
        if (dstWidth <= 0 || dstHeight <= 0) {
            dstWidth = turnedWidth;
            dstHeight = turnedHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale((float) dstWidth / turnedWidth, (float) dstHeight / turnedHeight);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }
}
