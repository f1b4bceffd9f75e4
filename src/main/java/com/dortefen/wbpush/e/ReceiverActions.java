package com.dortefen.wbpush.e;

/**
 * Broadcast actions of the push core.
 */
public class ReceiverActions {

    /** A notification the core showed was tapped; the extra "push_message_model" holds the message. */
    public static final String ACTION_NOTIFICATION_CLICKED = "com.dortefen.wbpush.action.NOTIFICATION_CLICKED";
}
