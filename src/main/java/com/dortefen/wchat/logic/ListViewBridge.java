package com.dortefen.wchat.logic;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Adapts a ListView to IView (the ListView counterpart of RecyclerViewBridge): positions, header
 * and footer rows are the ListView's own.
 */
public class ListViewBridge implements IView {
    private final ListView listView;

    public ListViewBridge(ListView view) {
        listView = view;
    }

    @Override
    public ViewGroup getRealView() {
        return listView;
    }

    @Override
    public void refresh() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public int getFooterViewsCount() {
        return listView.getFooterViewsCount();
    }

    @Override
    public void setSelectionFromTop(int position, int offset) {
        listView.setSelectionFromTop(position, offset);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        listView.smoothScrollToPosition(position);
    }

    @Override
    public void stopScroll() {
        // As RecyclerViewBridge: a synthetic ACTION_CANCEL ends the current touch or fling.
        listView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent
                        .ACTION_CANCEL, 0, 0, 0));
    }
}
