package com.solrino.library.eventbus.event;

/**
 * A parent page was hidden or shown again; its child lists follow (they stop or resume polling).
 */
public class HiddenChangedEvent {
    private final boolean hidden;

    public HiddenChangedEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
