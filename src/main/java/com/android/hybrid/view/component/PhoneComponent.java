/*
 * Dialog fragment that builds a PhoneDialog from the host Activity and shows under the
 * "phoneVerify" tag; unlike the other components it takes no protocol arguments.
 */
package com.android.hybrid.view.component;

import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.PhoneDialog;

import com.android.hybrid.view.BaseDialogFragment;

public class PhoneComponent extends BaseDialogFragment {
    @Override
    protected BaseDialog createDialog() {
        return new PhoneDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        PhoneDialog phoneDialog = (PhoneDialog) dialog;
    }

    @Override
    public String dialogTag() {
        return "phoneVerify";
    }
}
