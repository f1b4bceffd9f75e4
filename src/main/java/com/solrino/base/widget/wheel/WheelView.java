package com.solrino.base.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrino.base.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: the adapter's items in a column, the one in the middle row is the current item.
 * After a scroll the wheel settles on the nearest item and tells its changing and scrolling
 * listeners; a tapped item is told to the clicking listeners. The items are built again whenever
 * the adapter reports that its data changed.
 */
public class WheelView extends ScrollView {
    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout mItems;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();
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

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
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
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        buildItems();
    }

    private void buildItems() {
        mItems.removeAllViews();
        int pad = (mVisibleItems / 2) * itemHeight();
        mItems.setPadding(0, pad, 0, pad);
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            View item = mAdapter.getItem(i, null, mItems);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnWheelClickedListener l : new ArrayList<>(mClickingListeners)) {
                        l.onItemClicked(WheelView.this, index);
                    }
                }
            });
            mItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight()));
        }
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
        requestLayout();
        scrollToItem(mCurrentItem, false);
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scrollToItem(index, animated);
        changeTo(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    private void scrollToItem(final int index, final boolean animated) {
        post(new Runnable() {
            @Override
            public void run() {
                if (animated) {
                    smoothScrollTo(0, index * itemHeight());
                } else {
                    scrollTo(0, index * itemHeight());
                }
            }
        });
    }

    private void changeTo(int index) {
        int old = mCurrentItem;
        mCurrentItem = index;
        if (old != index) {
            for (OnWheelChangedListener l : new ArrayList<>(mChangingListeners)) {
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
            for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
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
            for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }
}
