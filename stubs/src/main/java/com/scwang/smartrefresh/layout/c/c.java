package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's (obfuscated) OnMultiPurposeListener (refused by the
 * registry): the refresh and load-more calls and the header moves.
 */
public interface c extends OnRefreshListener, OnLoadMoreListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
