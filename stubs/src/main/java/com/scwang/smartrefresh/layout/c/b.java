package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) OnLoadMoreListener (refused by the registry).
 */
public interface b {
    void onLoadMore(@NonNull j refreshLayout);
}
