package car.wuba.saas.ui.dialogs.listener;

import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelScrollListener;

/**
 * Links a PickerDialog wheel to the next one: when the wheel settles, onConnectNextPicker gets it
 * and the wheel after it (none is linked when the dialog gives none).
 */
public abstract class PickerScrollListener implements OnWheelScrollListener {

    private WheelView mConnectPicker;

    public void setConnectPicker(WheelView picker) {
        mConnectPicker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (mConnectPicker != null) {
            onConnectNextPicker(wheel, mConnectPicker);
        }
    }

    public abstract void onConnectNextPicker(WheelView currentPicker, WheelView nextPicker);
}
