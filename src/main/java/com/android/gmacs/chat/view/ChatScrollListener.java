/*
 * Receives the direction of a chat list scroll as one of two argument-free calls.
 */
package com.android.gmacs.chat.view;

public interface ChatScrollListener {
    void scrollUp();
    void scrollDown();
}
