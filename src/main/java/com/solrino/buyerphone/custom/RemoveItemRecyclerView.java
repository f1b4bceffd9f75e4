/*
 * A RecyclerView whose onTouchEvent feeds each event into a VelocityTracker and keeps the last
 * touch position before passing the event on. The tracker is obtained at construction, recycled on
 * detach and obtained again on reattach, so it exists whenever the view is attached and can
 * receive touches.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Records every touch event in mVelocityTracker before normal RecyclerView handling.
 */
public class RemoveItemRecyclerView extends RecyclerView {
    /**
     * Set to null only by onDetachedFromWindow; onTouchEvent calls it without a null check.
     */
    private VelocityTracker mVelocityTracker;
    private int lastX;
    private int lastY;

    public RemoveItemRecyclerView(Context context) {
        super(context);
        init();
    }

    public RemoveItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RemoveItemRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mVelocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null here means an earlier detach recycled the tracker, so a reattached view gets a
        // fresh one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // Cleared after recycle so the attach check knows to obtain a new tracker.
            mVelocityTracker = null;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            // 2 is MotionEvent.ACTION_MOVE; the case only breaks, so every action reaches the same
            // code below.
            case 2:
                break;
        }
        // Keeps the coordinates of the latest event, relative to this view.
        lastX = x;
        lastY = y;
        return super.onTouchEvent(event);
    }

}
