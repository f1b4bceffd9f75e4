package com.dortefen.bangbang.uicomponents.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;
import com.dortefen.bangbang.uicomponents.wheelview.adapters.WheelViewAdapter;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelChangedListener;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items in a column, the one in the middle row is the
 * current item; after a scroll the wheel settles on the nearest item and tells its listeners.
 */
public class IMWheelView extends ScrollView {
    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout mItems;
    private final List<IOnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<IOnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private WheelViewAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mScrolling;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            settle();
        }
    };

    public IMWheelView(Context context) {
        this(context, null);
    }

    public IMWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int itemHeight() {
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter instanceof AbstractWheelTextAdapter) {
            ((AbstractWheelTextAdapter) mAdapter).unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter instanceof AbstractWheelTextAdapter) {
            ((AbstractWheelTextAdapter) adapter).registerDataSetObserver(mDataObserver);
        }
        buildItems();
    }

    private void buildItems() {
        WheelViewAdapter adapter = mAdapter;
        mItems.removeAllViews();
        int pad = (mVisibleItems / 2) * itemHeight();
        mItems.setPadding(0, pad, 0, pad);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getItem(i, null, mItems);
            mItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight()));
        }
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
        requestLayout();
        scrollToItem(mCurrentItem);
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        setViewAdapter(mAdapter);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scrollToItem(index);
        changeTo(index);
    }

    public void addChangingListener(IOnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(IOnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private void scrollToItem(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight());
            }
        });
    }

    private void changeTo(int index) {
        int old = mCurrentItem;
        mCurrentItem = index;
        if (old != index) {
            for (IOnWheelChangedListener l : mChangingListeners) {
                l.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mVisibleItems * itemHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mScrolling) {
            mScrolling = true;
            for (IOnWheelScrollListener l : mScrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mSettle);
            postDelayed(mSettle, 150);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrolling) {
            removeCallbacks(mSettle);
            postDelayed(mSettle, 150);
        }
    }

    private void settle() {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int index = Math.max(0, Math.min(Math.round(getScrollY() / (float) itemHeight()), count - 1));
        smoothScrollTo(0, index * itemHeight());
        changeTo(index);
        if (mScrolling) {
            mScrolling = false;
            for (IOnWheelScrollListener l : mScrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
    }
}
