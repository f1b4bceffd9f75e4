package com.dortefen.vrcar.capture.view.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Drawing helpers of the audio clip views ({@link AudioWaveView}, {@link AudioClipSeekBarView}):
 * dp to px, a drawable drawn into a bitmap of a given size, and float comparison with a tolerance.
 */
public final class AudioWaveUtils {

    private static final float EPSILON = 0.0001f;

    private AudioWaveUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawable stretched over a new bitmap of width x height (at least 1 x 1). */
    public static Bitmap createBitmap(int width, int height, Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static Bitmap createProgressBitmap(int width, int height, Drawable drawable) {
        return createBitmap(width, height, drawable);
    }

    /** 0 when a and b differ by less than the tolerance, else the sign of a - b. */
    public static int compare(float a, float b) {
        if (Math.abs(a - b) < EPSILON) {
            return 0;
        }
        return a < b ? -1 : 1;
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
