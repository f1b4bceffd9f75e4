package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (refused by the registry; cb, cr and cd keep the obfuscated
 * names the callers use): a frame that holds its content, with no pull gesture.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean enableRefresh = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean loadingMore;
    private ClassicsFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnMultiPurposeListener onMultiPurposeListener;
    private RefreshHeader header;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** setEnableAutoLoadMore */
    public RefreshLayout cb(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** The header is kept, not drawn (no pull gesture). */
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = header;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    /** setEnableRefresh */
    public RefreshLayout cr(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** setEnableLoadMoreWhenContentNotFull */
    public RefreshLayout cd(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        return this;
    }

    /** The refresh ends after delayed ms. */
    public RefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            return finishRefresh();
        }
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        onMultiPurposeListener = listener;
        return this;
    }

    /** No pull shows; the layout turns refreshing and calls its refresh listeners at once. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onMultiPurposeListener != null) {
            onMultiPurposeListener.onRefresh(this);
        }
        return true;
    }
}
