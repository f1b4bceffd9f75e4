package car.wuba.saas.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the dialogs with buttons: a click hands the listener the dialog and the clicked view.
 */
public abstract class AlertBaseDialog extends BaseDialog {

    public AlertBaseDialog(Context context) {
        super(context);
    }

    public interface OnDialogClickListener {
        void onDialogClick(Dialog dialog, View view);
    }
}
