/*
 * Places every visible child centered inside a rectangle given as percentages of this layout's
 * size, and can let the user drag the first child. setPosition sets the rectangle, onMeasure
 * limits children to its size, and onLayout centers them in it. When dragging is on, moves on the
 * first child shift the percentages and request layout. Releasing after a real drag snaps the
 * child to a left or right position and clamps its vertical position.
 */
package com.dortefen.android.wrtckit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.android.wrtckit.util.WRTCEnvi;

public class PercentFrameLayout extends ViewGroup {
    /**
     * Rectangle position and size in percent of this layout; by default it covers the whole layout
     * from the top left corner.
     */
    private float xPercent = 0;
    private float yPercent = 0;
    private float widthPercent = 100;
    private float heightPercent = 100;
    private boolean draggable;
    /**
     * Minimum move in pixels, 3 dp, before a touch counts as a drag instead of a tap.
     */
    private int mTouchGap;
    private boolean hasDragged;
    /**
     * Down position in the child's coordinates; 0,0 is treated as "no down seen" when moving.
     */
    float lastX, lastY;

    public PercentFrameLayout(Context context) {
        super(context);
        mTouchGap = WRTCEnvi.dipToPixel(3);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchGap = WRTCEnvi.dipToPixel(3);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchGap = WRTCEnvi.dipToPixel(3);
    }

    /**
     * Only stores the values; the caller must request layout for them to take effect.
     */
    public void setPosition(float xPercent, float yPercent, float widthPercent, float heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED spec the size becomes Integer.MAX_VALUE; otherwise it is the spec
        // size, so the layout fills what it is given.
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(
                View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Child view can be at most the given percentage of this layout
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width * widthPercent / 100f), MeasureSpec
                .AT_MOST);
        // For a height of 1000 and heightPercent 30, each child may be at most 300 px tall.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(height * heightPercent / 100f), MeasureSpec
                .AT_MOST);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        float w = widthPercent * width / 100f;
        int height = b - t;
        float h = heightPercent * height / 100f;
        // For a width of 1000, xPercent 72 and widthPercent 25, the rectangle starts at 720 and is
        // 250 wide, so a 200 px child gets left 745.
        float left = width * xPercent / 100f;
        float top = height * yPercent / 100f;
        for (int x = 0, count = getChildCount(); x < count; x++) {
            View child = getChildAt(x);
            if (child.getVisibility() != GONE) {
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                int childLeft = (int)(left + (w - measuredWidth) / 2f);
                int childTop = (int)(top + (h - measuredHeight) / 2f);
                child.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
            }
        }
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View videoView = getChildAt(0);
        if (videoView != null) {
            videoView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (draggable) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // lastX and lastY are set only on down, so each move's delta is
                                // measured from the down point in the child's own coordinates.
                                lastX = event.getX();
                                lastY = event.getY();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                // After a real drag, x snaps to 72 if past the middle and to 3
                                // otherwise, and y is kept between 3 and 72. Returning true
                                // consumes the release, while a short tap falls through to return
                                // false.
                                if (hasDragged) {
                                    if (xPercent > 50) {
                                        xPercent = 72f;
                                    } else {
                                        xPercent = 3f;
                                    }
                                    if (yPercent > 72) {
                                        yPercent = 72;
                                    }
                                    if (yPercent < 3) {
                                        yPercent = 3;
                                    }
                                    requestLayout();
                                    hasDragged = false;
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // A down exactly at 0,0 looks unset, and such moves are ignored.
                                if (lastX != 0 && lastY != 0) {
                                    float dX = event.getX() - lastX;
                                    float dY = event.getY() - lastY;
                                    // Turns the pixel delta into percent of this layout; a dX of
                                    // 54 on a width of 1080 adds 5 to xPercent.
                                    xPercent += dX / getWidth() * 100f;
                                    yPercent += dY / getHeight() * 100f;
                                    requestLayout();
                                    // The squared distance is compared with the squared gap, so
                                    // only a move longer than mTouchGap counts as a drag.
                                    if (dX * dX + dY * dY > mTouchGap * mTouchGap) {
                                        hasDragged = true;
                                    }
                                }
                                break;
                        }
                    }
                    // Returning false leaves other touch handling, such as clicks, to the child.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
