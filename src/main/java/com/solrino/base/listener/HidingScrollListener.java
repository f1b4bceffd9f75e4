package com.solrino.base.listener;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells a list's scroll direction: onHide when the list moves on towards its end (the content
 * above scrolls away), onShow when it moves back towards its top or reaches it. Each is told once
 * per change of direction.
 */
public abstract class HidingScrollListener implements AbsListView.OnScrollListener {
    private int mLastFirstItem;
    private int mLastTop;
    private boolean mHidden;

    public abstract void onShow();

    public abstract void onHide();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        boolean down;
        if (firstVisibleItem != mLastFirstItem) {
            down = firstVisibleItem > mLastFirstItem;
        } else if (top != mLastTop) {
            down = top < mLastTop;
        } else {
            return;
        }
        mLastFirstItem = firstVisibleItem;
        mLastTop = top;
        if (firstVisibleItem == 0 && top >= 0) {
            down = false;
        }
        if (down && !mHidden) {
            mHidden = true;
            onHide();
        } else if (!down && mHidden) {
            mHidden = false;
            onShow();
        }
    }
}
