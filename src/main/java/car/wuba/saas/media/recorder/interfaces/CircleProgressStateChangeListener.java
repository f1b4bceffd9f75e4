/*
 * Notifies a listener with a CircleProgressView.ViewState value.
 */
package car.wuba.saas.media.recorder.interfaces;

import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

public interface CircleProgressStateChangeListener {
    public void onStateChange(CircleProgressView.ViewState state);
}
