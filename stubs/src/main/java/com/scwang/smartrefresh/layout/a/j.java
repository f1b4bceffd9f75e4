package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) RefreshLayout interface (refused by the
 * registry): the layout handed to refresh listeners.
 */
public interface j {
}
