package com.dortefen.wbpush;

/**
 * The push channel's names shared by its receivers and core.
 */
public class Push {

    /** How a message came: shown by the vendor as a notification, or passed through to the app. */
    public enum MessageType {
        Notify, PassThrough
    }
}
