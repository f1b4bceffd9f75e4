/*
 * Dialog fragment for verifying a phone number with an SMS code. The factory puts the protocol
 * into the arguments, and onCreate restores it and wraps a PhoneDialogProtocol in a proxy.
 * initDialogViews fills a PhoneDialog with the proxy's phone, content and listeners. The proxy
 * later calls back into startTimer, getVerifyCode and getPhoneText, which read the dialog kept
 * from createDialog.
 */
package car.wuba.saas.component.view.impls.phoneDialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.phoneDialog.proxy.HybridPhoneVerifyProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneDialogProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.PhoneDialog;

public class PhoneVerifyComponent<T> extends BaseComponent {

    private IPhoneVerifyComponent component;
    private T mProtocol;
    /**
     * Set only in createDialog, and the public accessors below dereference it, so they work only
     * after the dialog has been created.
     */
    private PhoneDialog mDialog;

    public static <T extends CptProtocol> PhoneVerifyComponent newHybridPhoneVerify(T phoneDialogProtocol) {
        PhoneVerifyComponent cpt = new PhoneVerifyComponent();
        Bundle args = new Bundle();
        args.putSerializable("data_key", phoneDialogProtocol);
        cpt.setArguments(args);
        return cpt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so whatever was stored under "data_key" is accepted here, and
        // create decides what to do with it.
        mProtocol = (T) getArguments().getSerializable("data_key");
        component = create(mProtocol);
    }

    /**
     * Any protocol other than a PhoneDialogProtocol leaves component null, and initDialogViews
     * calls it without a check.
     */
    private IPhoneVerifyComponent create(T protocol) {
        if (protocol instanceof PhoneDialogProtocol) {
            return new HybridPhoneVerifyProxy((PhoneDialogProtocol) protocol, this);
        }
        return null;
    }

    @Override
    protected BaseDialog createDialog() {
        mDialog = new PhoneDialog(getContext());
        return mDialog;
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        PhoneDialog dialog = (PhoneDialog) baseDialog;
        dialog.setPhoneText(component.getPhone());
        dialog.setContentTextColor(component.getContentColor());
        dialog.setContentText(component.getContentText());
        // Both buttons get the same listener, which tells them apart by view id. Their labels are
        // fixed here instead of being read from the protocol.
        dialog.setNegativeButton("取消", component.getDialogClickListener());
        dialog.setPositiveButton("确定", component.getDialogClickListener());
        dialog.setSendButtonClick(component.getSendCodeClickListener());
    }

    public void startTimer() {
        mDialog.startTimer();
    }

    public String getVerifyCode() {
        return mDialog.getVerifyCode();
    }

    public String getPhoneText() {
        return mDialog.getPhoneTest();
    }

    @Override
    public String dialogTag() {
        return "phoneVerify";
    }
}
