package car.wuba.saas.media.video.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The picture editor's canvas: the picture fitted in the middle; rotate turns it a quarter to the
 * right; while the mosaic is on, a finger drawn over it turns the squares it passes into blocks of
 * one colour (the mean of each block). The edited picture is a copy: the source stays as given.
 */
public class EditorView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private final Matrix touchMatrix = new Matrix();
    private Bitmap editBitmap;
    private boolean mosaicEnabled;

    public EditorView(Context context) {
        super(context);
    }

    public EditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSourceBitmap(Bitmap source) {
        if (source == null) {
            return;
        }
        editBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        updateMatrix();
        invalidate();
    }

    public Bitmap getEditBitmap() {
        return editBitmap;
    }

    public boolean isMosaicEnabled() {
        return mosaicEnabled;
    }

    public void setMosaicEnabled(boolean enabled) {
        mosaicEnabled = enabled;
    }

    public void rotate() {
        if (editBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap rotated = Bitmap.createBitmap(editBitmap, 0, 0, editBitmap.getWidth(), editBitmap.getHeight(), matrix, true);
        editBitmap = rotated.isMutable() ? rotated : rotated.copy(Bitmap.Config.ARGB_8888, true);
        updateMatrix();
        invalidate();
    }

    public void release() {
        editBitmap = null;
    }

    /** The side of a mosaic block: a fortieth of the picture's shorter side, at least 8 pixels. */
    private int blockSize() {
        return Math.max(8, Math.min(editBitmap.getWidth(), editBitmap.getHeight()) / 40);
    }

    /** The blocks within two blocks of the picture point (x, y) take their mean colour. */
    void mosaicAt(float x, float y) {
        int block = blockSize();
        int radius = block * 2;
        int left = Math.max(0, ((int) x - radius) / block * block);
        int top = Math.max(0, ((int) y - radius) / block * block);
        int right = Math.min(editBitmap.getWidth(), (int) x + radius);
        int bottom = Math.min(editBitmap.getHeight(), (int) y + radius);
        for (int bx = left; bx < right; bx += block) {
            for (int by = top; by < bottom; by += block) {
                fillBlock(bx, by, Math.min(block, editBitmap.getWidth() - bx), Math.min(block, editBitmap.getHeight() - by));
            }
        }
    }

    private void fillBlock(int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        editBitmap.getPixels(pixels, 0, w, x, y, w, h);
        long a = 0, r = 0, g = 0, b = 0;
        for (int p : pixels) {
            a += Color.alpha(p);
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
        }
        int n = pixels.length;
        java.util.Arrays.fill(pixels, Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n)));
        editBitmap.setPixels(pixels, 0, w, x, y, w, h);
    }

    private void updateMatrix() {
        drawMatrix.reset();
        if (editBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        drawMatrix.setRectToRect(new RectF(0, 0, editBitmap.getWidth(), editBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        drawMatrix.invert(touchMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editBitmap != null) {
            canvas.drawBitmap(editBitmap, drawMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mosaicEnabled || editBitmap == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float[] point = {event.getX(), event.getY()};
            touchMatrix.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < editBitmap.getWidth() && point[1] < editBitmap.getHeight()) {
                mosaicAt(point[0], point[1]);
                invalidate();
            }
        }
        return true;
    }
}
