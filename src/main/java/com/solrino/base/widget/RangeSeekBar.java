package com.solrino.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range from 0 to its maximum (the layout's android:max, 100 when
 * not given): the filter panels' price and car-age ranges. Dragging a thumb moves the nearer one,
 * never past the other, and tells the listener; setValue moves both and tells it too, with
 * isFromUser false.
 */
public class RangeSeekBar extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }

    private final float mMax;
    private float mLeft;
    private float mRight;
    private boolean mDraggingLeft;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int max = 100;
        if (attrs != null) {
            int maxRes = attrs.getAttributeResourceValue(ANDROID_NS, "max", 0);
            max = maxRes != 0 ? context.getResources().getInteger(maxRes) : attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
        }
        mMax = max;
        mRight = mMax;
    }

    public void setValue(float left, float right) {
        mLeft = Math.max(0, Math.min(left, mMax));
        mRight = Math.max(mLeft, Math.min(right, mMax));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (mMax == 0 ? 0 : value / mMax);
    }

    private float valueAt(float x) {
        float r = radius();
        float width = getWidth() - 2 * r;
        float value = width <= 0 ? 0 : (x - r) / width * mMax;
        return Math.max(0, Math.min(value, mMax));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(radius() / 2);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(radius(), y, getWidth() - radius(), y, mPaint);
        mPaint.setColor(Color.parseColor("#FF642E"));
        canvas.drawLine(xOf(mLeft), y, xOf(mRight), y, mPaint);
        canvas.drawCircle(xOf(mLeft), y, radius(), mPaint);
        canvas.drawCircle(xOf(mRight), y, radius(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingLeft = Math.abs(value - mLeft) < Math.abs(value - mRight)
                        || (mLeft == mRight && value < mLeft);
                // falls through: the thumb moves to where the bar was touched
            case MotionEvent.ACTION_MOVE:
                if (mDraggingLeft) {
                    mLeft = Math.min(value, mRight);
                } else {
                    mRight = Math.max(value, mLeft);
                }
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mLeft, mRight, true);
                }
                return true;
            default:
                return true;
        }
    }
}
