package com.solrino.library.eventbus;

/**
 * Asks the pick-car page to reload its data (when needRefresh is set); the page passes it on to
 * its car list as a CarListRefreshEvent.
 */
public class RefreshDataEvent {
    public final boolean needRefresh;

    public RefreshDataEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
