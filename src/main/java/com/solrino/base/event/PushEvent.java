package com.solrino.base.event;

/**
 * Posted on the event bus when a push message changes the user's state; type is the push type.
 */
public class PushEvent {
    private final int type;

    public PushEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
