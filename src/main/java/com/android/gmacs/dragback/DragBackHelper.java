package com.android.gmacs.dragback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user close an activity by dragging its page to the right from the left edge. In
 * onPostCreate the helper puts its layout between the window's decor view and the page, so the
 * page's views are also found through {@link #findViewById(int)}.
 */
public class DragBackHelper {

    private final Activity mActivity;
    private DragBackLayout mLayout;

    public DragBackHelper(Activity activity) {
        mActivity = activity;
        mLayout = new DragBackLayout(activity);
    }

    public void setDragBackEnabled(boolean enabled) {
        mLayout.dragEnabled = enabled;
    }

    /**
     * Moves the decor view's page into the drag layout; called once the content view is set.
     */
    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mLayout.getParent() != null || decor.getChildCount() == 0) {
            return;
        }
        View page = decor.getChildAt(0);
        decor.removeView(page);
        mLayout.addView(page);
        decor.addView(mLayout);
    }

    public View findViewById(int id) {
        return mLayout.findViewById(id);
    }

    /**
     * Slides the page out to the right and finishes the activity; with no page laid out yet the
     * activity finishes at once.
     */
    public void scrollToFinishActivity() {
        View page = mLayout.getChildCount() > 0 ? mLayout.getChildAt(0) : null;
        if (page == null || mLayout.getWidth() == 0
                || !mLayout.dragHelper.smoothSlideViewTo(page, mLayout.getWidth(), 0)) {
            mActivity.finish();
            return;
        }
        mLayout.finishing = true;
        mLayout.postInvalidateOnAnimation();
    }

    public void onActivityDestroy() {
        mLayout.dragHelper.abort();
        mLayout.finishing = false;
    }

    private class DragBackLayout extends FrameLayout {
        boolean dragEnabled = true;
        boolean finishing;
        final ViewDragHelper dragHelper;

        DragBackLayout(Activity activity) {
            super(activity);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    return dragEnabled && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewReleased(View child, float xvel, float yvel) {
                    // Past a third of the width, or flung to the right, the page leaves and the
                    // activity finishes; otherwise it slides back.
                    finishing = xvel > 0 || child.getLeft() > getWidth() / 3;
                    dragHelper.settleCapturedViewAt(finishing ? getWidth() : 0, 0);
                    postInvalidateOnAnimation();
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragEnabled && dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!dragEnabled) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            } else if (finishing && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
