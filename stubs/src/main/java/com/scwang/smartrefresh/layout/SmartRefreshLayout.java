package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Stand-in for SmartRefreshLayout 1.x (refused by the registry; its methods keep the obfuscated
 * names the callers use): a frame that holds its content, with no pull gesture.
 */
public class SmartRefreshLayout extends FrameLayout implements j {
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private d onRefreshListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setEnableLoadMore */
    public j ca(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** setEnableAutoLoadMore */
    public j cb(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** setOnRefreshListener */
    public j a(d listener) {
        onRefreshListener = listener;
        return this;
    }

    /** finishRefresh */
    public j Mx() {
        refreshing = false;
        return this;
    }
}
