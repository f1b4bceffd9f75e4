package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) OnRefreshListener (refused by the registry).
 */
public interface d {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
