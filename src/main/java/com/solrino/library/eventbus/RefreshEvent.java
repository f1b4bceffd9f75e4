package com.solrino.library.eventbus;

/**
 * Asks the car lists to reload (when refresh is set).
 */
public class RefreshEvent {
    public final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
