package com.dortefen.wchat.logic.chat.vv;

/**
 * Runs once the message list has laid out the refresh last handed to it.
 */
public interface ILayoutCallback {

    void onLayout();
}
