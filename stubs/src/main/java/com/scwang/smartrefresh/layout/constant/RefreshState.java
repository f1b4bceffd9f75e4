package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's refresh states (refused by the registry): those the headers tell apart. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
