package com.dortefen.wchat.logic.chat.vv;

/**
 * The rows a chat's RecyclerView adapter holds above and below the messages (RecyclerViewChatVV
 * offsets message positions by them).
 */
public interface IRecyclerViewHeaderAndFooter {

    int getHeaderViewsCount();

    int getFooterViewsCount();
}
