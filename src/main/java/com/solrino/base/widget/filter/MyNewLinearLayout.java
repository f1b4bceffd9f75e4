/*
 * A LinearLayout that detects a fast rightward fling and reports it through OnSwipeListener.
 * onInterceptTouchEvent takes over a gesture once horizontal movement beyond 10 px outweighs
 * vertical movement. After that, onTouchEvent gets the rest and feeds a VelocityTracker. On UP or
 * CANCEL, trackVelocity compares the x velocity with 500 px/s. isSwiping is shared by both methods
 * and resets on UP or CANCEL.
 */
package com.solrino.base.widget.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class MyNewLinearLayout extends LinearLayout {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_UP = 3;
    public static final int DIRECTION_DOWN = 4;
    private float mLastMotionX;
    private float mLastMotionY;

    private boolean isSwiping = false;
    /**
     * Compared in pixels per second, because velocity is computed with units of 1000 (per second).
     */
    private static final int SNAP_VELOCITY = 500;
    private int mMaximumVelocity;
    private VelocityTracker mVelocityTracker = null;
    private OnSwipeListener swipeListener;

    public interface OnSwipeListener {
        void onSwipeRight();
    }

    public void setListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public MyNewLinearLayout(Context context) {
        super(context);
        init();
    }

    public MyNewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public MyNewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Caps computed velocities at the system's maximum fling velocity.
     */
    public void init() {
        mMaximumVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        // Once a swipe is recognized, each later move is claimed at once, so it goes to
        // onTouchEvent instead of the children.
        if ((action == MotionEvent.ACTION_MOVE) && (isSwiping)) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the DOWN point, since this method updates
                // mLastMotionX/Y only on DOWN. A DOWN at (100,200) and a move to (115,205) give
                // xDiff 15 > 10 and 15 > 5, so swiping starts. A move to (105,230) leaves the
                // vertical scroll to the children.
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                boolean xMoved = xDiff > 10;
                boolean yMoved = yDiff > 10;
                if (xMoved || yMoved) {
                    if ((xDiff > yDiff)) {
                        isSwiping = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isSwiping = false;
                break;
        }
        return isSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tracked before the switch so that the UP event itself counts before the velocity is
        // read. Only events that reach this method are tracked, so moves already handled by
        // children are left out.
        trackVelocity(event);

        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastMotionX = x;

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isSwiping = false;
                break;
        }
        // Consumes every event it receives, including a DOWN that no child took.
        return true;
    }

    public void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            int xVelocity;
            // A positive x velocity means the finger moved right. At 800 px/s the listener fires;
            // at -800 (leftward) or 300 it does not.
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            xVelocity = (int) mVelocityTracker.getXVelocity();
            if (xVelocity > SNAP_VELOCITY) { //右滑
                // Called without a null check, so setListener must have been called before any
                // fling can end here.
                swipeListener.onSwipeRight();
            }

            // Recycled at gesture end so the next gesture obtains a fresh tracker.
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }

}
