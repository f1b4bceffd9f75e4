package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshKernel (refused by the registry): handed to a
 * header when it is laid out.
 */
public interface RefreshKernel {
}
