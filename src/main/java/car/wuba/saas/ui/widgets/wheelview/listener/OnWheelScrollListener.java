package car.wuba.saas.ui.widgets.wheelview.listener;

import car.wuba.saas.ui.widgets.wheelview.WheelView;

/**
 * Hears a WheelView's scrolling start and its settling on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
