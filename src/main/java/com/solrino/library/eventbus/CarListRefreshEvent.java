package com.solrino.library.eventbus;

/**
 * Asks the car lists to reload (when refresh is set).
 */
public class CarListRefreshEvent {
    public final boolean refresh;

    public CarListRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
