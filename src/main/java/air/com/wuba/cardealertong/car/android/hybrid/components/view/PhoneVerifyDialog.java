package air.com.wuba.cardealertong.car.android.hybrid.components.view;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.view.impls.specialPhone.CSTPhoneVerifyDialog;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * The hybrid phone check's dialog (CSTPhoneVerifyComponet): saas-component's phone check dialog,
 * whose two buttons keep the layout's labels when given none and still answer their clicks.
 */
public class PhoneVerifyDialog extends CSTPhoneVerifyDialog {

    public PhoneVerifyDialog(Context context) {
        super(context);
    }

    @Override
    public void setNegativeButton(String text, AlertBaseDialog.OnDialogClickListener listener) {
        super.setNegativeButton(text, listener);
        if (TextUtils.isEmpty(text)) {
            listen(R.id.verify_phone_negative_text, listener);
        }
    }

    @Override
    public void setPositiveButton(String text, AlertBaseDialog.OnDialogClickListener listener) {
        super.setPositiveButton(text, listener);
        if (TextUtils.isEmpty(text)) {
            listen(R.id.verify_phone_positive_text, listener);
        }
    }

    private void listen(int id, final AlertBaseDialog.OnDialogClickListener listener) {
        getDialog().findViewById(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDialogClick(getDialog(), v);
            }
        });
    }
}
