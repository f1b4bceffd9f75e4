package com.solrino.base.event;

/**
 * A message posted on the event bus to the open auction pages; type 1 tells them that the attention list has news.
 */
public class CMessageEvent {
    private final int type;

    public CMessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
