package com.dortefen.wchat.logic;

import android.view.ViewGroup;

/**
 * The list a chat shows its messages in (a RecyclerView or a ListView behind a bridge), as the
 * chat's view side (ChatVV) moves and refreshes it.
 */
public interface IView {

    ViewGroup getRealView();

    void refresh();

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    /** rows above the first message (the load-more header) */
    int getHeaderViewsCount();

    /** rows below the last message */
    int getFooterViewsCount();

    void setSelectionFromTop(int position, int offset);

    void smoothScrollToPosition(int position);

    void stopScroll();
}
