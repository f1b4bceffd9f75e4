package air.com.wuba.cardealertong.car.android.hybrid.components;

import com.android.hybrid.HybridCallback;
import com.android.hybrid.view.BaseDialogFragment;

/**
 * The app's handler of the hybrid dialogs' clicks (registered with HybridManager when the app
 * starts): a click answers the dialog, so the dialog closes.
 */
public class CarHybridComponent implements HybridCallback {

    @Override
    public void onAction(BaseDialogFragment fragment, String tag, String data, String callback, String action) {
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
