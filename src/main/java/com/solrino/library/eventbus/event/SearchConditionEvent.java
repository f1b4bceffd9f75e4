package com.solrino.library.eventbus.event;

/**
 * From the car lists to the pick-car page: type 1 when a filter condition changed, type 2 when the
 * list scrolled so that its header should hide (hide true) or show again (hide false).
 */
public class SearchConditionEvent {
    private final int type;
    private final boolean hide;

    public SearchConditionEvent(int type, boolean hide) {
        this.type = type;
        this.hide = hide;
    }

    public int getType() {
        return type;
    }

    public boolean isHide() {
        return hide;
    }
}
