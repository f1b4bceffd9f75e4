package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) RefreshHeader interface (refused by the
 * registry): the header handed to the header-move callbacks.
 */
public interface g extends RefreshHeader {
}
