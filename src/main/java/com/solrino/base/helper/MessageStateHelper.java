package com.solrino.base.helper;

/**
 * Whether the dealer has unread auction messages (the hall's red point), as the last hall data
 * told; kept for the running app.
 */
public class MessageStateHelper {
    private static final MessageStateHelper INSTANCE = new MessageStateHelper();

    private volatile boolean hasUnreadMessage;

    private MessageStateHelper() {
    }

    public static MessageStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasUnreadMessage() {
        return hasUnreadMessage;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
    }
}
