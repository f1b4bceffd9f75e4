package car.wuba.saas.media.recorder.contract;

import car.wuba.saas.media.recorder.interfaces.CircleProgressStateChangeListener;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

/**
 * The older recorder's listener of the circular progress view, under its own method name.
 */
public interface CircleStateListener extends CircleProgressStateChangeListener {
    void onStateChanged(CircleProgressView.ViewState viewState);

    @Override
    default void onStateChange(CircleProgressView.ViewState state) {
        onStateChanged(state);
    }
}
