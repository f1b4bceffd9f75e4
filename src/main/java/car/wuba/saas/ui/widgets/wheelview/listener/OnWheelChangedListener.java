package car.wuba.saas.ui.widgets.wheelview.listener;

import car.wuba.saas.ui.widgets.wheelview.WheelView;

/**
 * Hears a WheelView's current item change.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
