package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (refused by the registry): the load-more
 * footer handed to a multi-purpose listener's footer callbacks.
 */
public interface RefreshFooter {
}
