package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (refused by the registry): the
 * layout handed to a refresh header's callbacks.
 */
public interface RefreshLayout {
}
