package com.evnero.personalmodule.cardetail.carpicgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A gallery page's image: fitted to the page, zoomed between one and four times by a pinch.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final Matrix fit = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                if (scale == 1f) {
                    fit.set(getImageMatrix());
                }
                if (next == 1f) {
                    zoom.reset();
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                    Matrix m = new Matrix(fit);
                    m.postConcat(zoom);
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(m);
                }
                scale = next;
                return true;
            }
        });
    }

    /** Whether the page was drawn with its defect labels (the defect galleries' pagers read it back). */
    private boolean showText;

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public boolean isShowText() {
        return showText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // While zoomed in the page keeps the gesture; at full size the pager may swipe.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
