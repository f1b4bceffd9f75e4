/*
 * Callback interface for show, dismiss and a click on the highlighted view.
 */
package car.wuba.saas.ui.guideTip.support;

import android.view.View;

public interface OnStateChangedListener {
    void onDismiss();

    void onHeightlightViewClick(View view);

    void onShow();
}
