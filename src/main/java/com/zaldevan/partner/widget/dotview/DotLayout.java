package com.zaldevan.partner.widget.dotview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that marks its content with a red dot at its top right corner while show(true) holds.
 */
public class DotLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mShow;

    public DotLayout(Context context) {
        this(context, null);
    }

    public DotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF3B30);
        setWillNotDraw(false);
    }

    public void show(boolean show) {
        mShow = show;
        invalidate();
    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShow) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - r, r, r, mPaint);
        }
    }
}
