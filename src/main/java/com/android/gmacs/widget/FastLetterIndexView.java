/*
 * A vertical strip of index letters that reports which letter a finger is dragged over. setLetter
 * supplies the list and hides the view when there are fewer than two entries. onMeasure gives each
 * letter 25dp of height, capped by an optional maximum. onDraw spaces the letters evenly and
 * records lastLetterBoundary, and onTouchEvent uses that value to turn a touch's y coordinate into
 * a letter index for the registered listener. Touch mapping therefore relies on at least one draw
 * having happened since the list changed.
 */
package com.android.gmacs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.gmacs.R;
import com.android.gmacs.utils.DisplayUtils;

import java.util.ArrayList;

public class FastLetterIndexView extends View {
    private final int normalColor;
    private final float topPadding, bottomPadding;
    /**
     * Touches below this y map to the last letter; it is set in onDraw halfway into the gap after
     * the second-to-last letter's baseline.
     */
    private float lastLetterBoundary;
    private boolean touching;
    private ArrayList<String> letters;
    private int letterCount;
    private Paint mPaint;
    private Rect bounds;
    private OnLetterTouchListener touchListener;
    /**
     * Zero means no cap.
     */
    private int maxDisplayHeight = 0;

    public void setMaxDisplayHeight(int height) {
        maxDisplayHeight = height;
    }

    public FastLetterIndexView(Context context) {
        this(context, null);
    }

    public FastLetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public FastLetterIndexView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        topPadding = 4.0f;
        bottomPadding = 4.0f;
        normalColor = context.getResources().getColor(R.color.gray_dark);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(normalColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);

        bounds = new Rect();
    }

    public void setLetter(ArrayList<String> mLetters) {
        this.letters = mLetters;
        letterCount = letters.size();
        // With fewer than two letters the view is gone, so it never reaches the touch math, which
        // divides by letterCount - 1.
        if (letterCount < 2) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int displayHeight = letterCount
                * DisplayUtils.dipToPixel(25.0F);
        // Once letters at 25dp each would reach the cap, the height becomes the cap minus 100dp
        // rather than the cap itself.
        if (maxDisplayHeight > 0 && displayHeight >= maxDisplayHeight) {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(),
                            widthMeasureSpec), maxDisplayHeight - DisplayUtils.dipToPixel(100.0F));
        } else {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec), displayHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touching) {
            bounds.set(0, 0, getWidth(), getHeight());
            invalidate(bounds);
            mPaint.setColor(normalColor);
        }

        float availableHeight = getHeight() - getPaddingTop()
                - getPaddingBottom() - topPadding - bottomPadding;
        float availableWidth = getWidth() - getPaddingRight()
                - getPaddingLeft();
        // The text size equals the usable width, so each letter takes a square slot and the
        // leftover height is shared out as spaceHeight per letter. For example, with height 200,
        // no view padding, width 20 and four letters, the available height is 192, spaceHeight is
        // (192 - 80) / 4 = 28, and the baselines fall at 4 + 48(i + 1) = 52, 100, 148, 196.
        float spaceHeight = (availableHeight - letterCount * availableWidth)
                / letterCount;
        float sx = getWidth() / 2;
        mPaint.setTextSize(availableWidth);
        float sy = 0.0f;
        for (int i = 0; i < letterCount; ++i) {
            sy = getPaddingTop() + topPadding + (availableWidth + spaceHeight)
                    * (i + 1);
            // In that example, i = 2 gives lastLetterBoundary = 148 + 14 = 162.
            if (letterCount - 2 == i) {
                lastLetterBoundary = sy + spaceHeight / 2;
            }
            canvas.drawText(letters.get(i), sx, sy, mPaint);
        }

        bounds.setEmpty();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only MOVE events report a letter; DOWN just sets touching. Returning true keeps the view
        // receiving the rest of the gesture.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touching = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchListener != null) {
                float p = event.getY();
                int position = 0;
                // Touches at or below lastLetterBoundary pick the last letter; above it, the
                // boundary is split into letterCount - 1 equal sections. With the example's 162
                // and four letters, each section is 54, so y 30 gives 0, y 120 gives 2, and y 170
                // gives 3. Negative y truncates to zero or below and stays at position 0.
                if (p >= lastLetterBoundary) {
                    position = letterCount - 1;
                } else {
                    float section = lastLetterBoundary / (letterCount - 1);
                    int index = (int) (p / section);
                    if (index > 0) {
                        if (index >= letterCount - 1) {
                            position = letterCount - 1;
                        } else {
                            position = index;
                        }
                    }
                }

                touchListener.onLetterTouched(event, position,
                        letters.get(position));
            }
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }

    public void setOnTouchLetterListener(OnLetterTouchListener listener) {
        touchListener = listener;
    }

    public interface OnLetterTouchListener {
        void onLetterTouched(MotionEvent event, int position, String letter);
    }
}
