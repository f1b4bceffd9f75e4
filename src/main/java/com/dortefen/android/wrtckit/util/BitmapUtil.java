package com.dortefen.android.wrtckit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * The call screens' avatar pictures: round, and a blurred copy for the background.
 */
public class BitmapUtil {
    private static final int BLUR_SCALE = 8;

    /** The largest centred circle of the picture. */
    public static Bitmap circleBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (source.getWidth() != source.getHeight()) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** A blurred copy: the picture scaled down by BLUR_SCALE and drawn back up, filtered. */
    public static Bitmap fastBlur(Bitmap source) {
        int width = Math.max(1, source.getWidth() / BLUR_SCALE);
        int height = Math.max(1, source.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
