package com.dortefen.wchat.logic.chat.vv;

/**
 * Handed to the chat page with the load-more animation: the page calls it when the animation is
 * shown, and the older messages are then asked for.
 */
public interface ILoadAnimation {

    void onLoadMore();
}
