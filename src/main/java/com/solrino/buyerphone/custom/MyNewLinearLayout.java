/*
 * Detects a horizontal swipe across this layout. onInterceptTouchEvent follows moves, and once a
 * move passes 10 px on either axis with more horizontal than vertical travel, it claims the
 * gesture so later events reach onTouchEvent. onTouchEvent feeds each event to a VelocityTracker.
 * On ACTION_UP or ACTION_CANCEL, an x velocity above 500 px/s to the right triggers
 * SwipeListener.onFlingRight. Taps and vertical drags stay with the children.
 */
package com.solrino.buyerphone.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class MyNewLinearLayout extends LinearLayout {
    /**
     * Threshold in pixels per second, matching the 1000 ms units passed to computeCurrentVelocity.
     */
    private static final int SNAP_VELOCITY = 500;
    public static final int PAGE_0 = 0;
    public static final int PAGE_1 = 1;
    public static final int PAGE_2 = 2;
    public static final int PAGE_3 = 3;
    public static final int PAGE_4 = 4;
    private SwipeListener listener;

    public void setmListener(SwipeListener listener) {
        this.listener = listener;
    }

    public interface SwipeListener {
        public void onFlingRight();
    }

    public MyNewLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MyNewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public MyNewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private boolean isDragging = false;
    private float mLastMotionX;
    private float mLastMotionY;

    // 记录快滑
    private int mMaximumVelocity;
    private VelocityTracker mVelocityTracker = null;

    public void init(Context context) {
        mMaximumVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 如果Action_move 正在移动, 就应该停止Intercept事件的传递, 传递到自己的onTouchEvent
        int action = ev.getAction();
        // Once a drag has started, every move is intercepted without testing the distance again.
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return true;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果此时y方向的移动大于x方向的移动,不处理
                int xMoved = (int) Math.abs(x - mLastMotionX);
                int yMoved = (int) Math.abs(y - mLastMotionY);
                // E.g. dx 15, dy 8 starts a drag; dx 8, dy 15 passes the threshold but leaves the
                // gesture with the children.
                if (xMoved > 10 || yMoved > 10) {
                    if (xMoved > yMoved) {
                        isDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 调用帮助类监控所有的xVelocity
        trackVelocity(event);
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;

                break;
            case MotionEvent.ACTION_MOVE:
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                isDragging = false;
                break;

        }
        // Always consumes, so the layout keeps receiving the rest of the gesture even when no
        // child took ACTION_DOWN.
        return true;
    }

    public void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Units of 1000 give pixels per second, capped at the system's maximum fling velocity;
            // a positive x means moving right. The tracker is recycled here and a new one is
            // obtained on the next event.
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            int velocityX = (int) mVelocityTracker.getXVelocity();
            int velocityY = (int) mVelocityTracker.getYVelocity();
            if (velocityX > SNAP_VELOCITY) {

                listener.onFlingRight();

            }

            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
