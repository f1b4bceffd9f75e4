/*
 * Adapts a RecyclerView to IView so callers can read and move the list by adapter position. Each
 * layout-dependent method casts the layout manager to LinearLayoutManager. Position queries fall
 * back to 0 when no manager is set or no child is attached.
 */
package com.dortefen.wchat.logic;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBridge implements IView {
    private RecyclerView recyclerView;

    public RecyclerViewBridge(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public int getLastVisiblePosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null && recyclerView.getChildCount() > 0) {
            // The last attached child view is mapped back to its adapter position.
            return linearLayoutManager.getPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        }

        // An empty or unattached list reports 0, the same value as a list whose first item is at
        // the top.
        return 0;
    }

    @Override
    public int getFirstVisiblePosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null && recyclerView.getChildCount() > 0) {
            return linearLayoutManager.getPosition(recyclerView.getChildAt(0));
        }

        return 0;
    }

    @Override
    public void setSelectionFromTop(int position, int offset) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // Places the item's start edge offset pixels from the list's start edge, with no
            // animation.
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public ViewGroup getRealView() {
        return recyclerView;
    }

    @Override
    public void refresh() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopScroll() {
        // A synthetic ACTION_CANCEL event at (0,0) with the current uptime makes the RecyclerView
        // cancel the ongoing touch gesture and its scrolling.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent
                        .ACTION_CANCEL, 0, 0, 0));
    }
}
