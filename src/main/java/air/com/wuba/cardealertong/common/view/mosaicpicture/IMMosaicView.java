package air.com.wuba.cardealertong.common.view.mosaicpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The mosaic editor's canvas: shows the loaded picture fitted in the view, and each finger stroke
 * covers the grid cells it crosses with their average colour. undo takes back the last stroke;
 * getBitmap gives the picture as edited, at its own size. loadBitmap and undo may run off the UI
 * thread (the screen calls them from background tasks).
 */
public class IMMosaicView extends View {

    private static final int CELL = 24;

    private Bitmap mSource;
    private Bitmap mEdited;
    private final List<Set<Integer>> mStrokes = new ArrayList<Set<Integer>>();
    private Set<Integer> mCurrent;
    private final Rect mDst = new Rect();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public IMMosaicView(Context context) {
        super(context);
    }

    public IMMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void loadBitmap(Bitmap bitmap) {
        mSource = bitmap;
        mStrokes.clear();
        render();
    }

    public synchronized boolean isEdited() {
        return !mStrokes.isEmpty();
    }

    public synchronized void undo() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            render();
        }
    }

    public synchronized Bitmap getBitmap() {
        return mEdited;
    }

    public synchronized void destroy() {
        mStrokes.clear();
        mSource = null;
        mEdited = null;
    }

    private void render() {
        if (mSource == null) {
            mEdited = null;
            return;
        }
        mEdited = mSource.copy(Bitmap.Config.ARGB_8888, true);
        for (Set<Integer> stroke : mStrokes) {
            for (int cell : stroke) {
                fillCell(cell);
            }
        }
    }

    private int columns() {
        return (mSource.getWidth() + CELL - 1) / CELL;
    }

    /** Paints one cell of the edited picture with the source's average colour there. */
    private void fillCell(int cell) {
        int left = (cell % columns()) * CELL;
        int top = (cell / columns()) * CELL;
        int right = Math.min(left + CELL, mSource.getWidth());
        int bottom = Math.min(top + CELL, mSource.getHeight());
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = mSource.getPixel(x, y);
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        if (n == 0) {
            return;
        }
        int color = 0xff000000 | ((int) (r / n) << 16) | ((int) (g / n) << 8) | (int) (b / n);
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                mEdited.setPixel(x, y, color);
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEdited == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / mEdited.getWidth(), (float) getHeight() / mEdited.getHeight());
        int w = (int) (mEdited.getWidth() * scale);
        int h = (int) (mEdited.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mDst.set(left, top, left + w, top + h);
        canvas.drawBitmap(mEdited, null, mDst, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            if (mEdited == null || mDst.width() == 0) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mCurrent = new LinkedHashSet<Integer>();
                mStrokes.add(mCurrent);
            }
            if (mCurrent != null) {
                float scale = (float) mEdited.getWidth() / mDst.width();
                int x = (int) ((event.getX() - mDst.left) * scale);
                int y = (int) ((event.getY() - mDst.top) * scale);
                if (x >= 0 && y >= 0 && x < mEdited.getWidth() && y < mEdited.getHeight()) {
                    int cell = (y / CELL) * columns() + x / CELL;
                    if (mCurrent.add(cell)) {
                        fillCell(cell);
                    }
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mCurrent != null && mCurrent.isEmpty()) {
                    mStrokes.remove(mCurrent);
                }
                mCurrent = null;
            }
        }
        invalidate();
        return true;
    }
}
