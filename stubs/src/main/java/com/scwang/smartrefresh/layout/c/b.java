package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) OnLoadMoreListener (refused by the registry).
 */
public interface b {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
