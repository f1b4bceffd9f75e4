/*
 * Hosts a phone-verification dialog driven by a protocol passed through the arguments Bundle under
 * "data_key". onCreate turns a PhoneVerifyProtocol into an ISpecialPhoneVerify proxy.
 * initDialogViews uses that proxy to fill the dialog's texts and colors and to wire its three
 * click listeners. createDialog keeps the dialog so callers can reach it later through
 * getPhoneVerifyDialog.
 */
package car.wuba.saas.component.view.impls.specialPhone;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.specialPhone.proxy.HybridSpecialPhoneProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneVerifyProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;

public class CSTPhoneVerifyComponent<T extends CptProtocol> extends BaseComponent {
    private T mProtocol;
    /**
     * Null unless the protocol is a PhoneVerifyProtocol; initDialogViews reads it, so onCreate
     * must run first.
     */
    private ISpecialPhoneVerify mPhoneVerify;
    /**
     * Set only in createDialog; getPhoneVerifyDialog returns null until then.
     */
    private CSTPhoneVerifyDialog mDialog;


    /**
     * The protocol goes into the arguments with putSerializable, so it must be Serializable;
     * onCreate reads it under the same key.
     */
    public static <T extends CptProtocol> CSTPhoneVerifyComponent newHybridPhoneVerify(T protocol) {
        CSTPhoneVerifyComponent phoneVerifyComponent = new CSTPhoneVerifyComponent();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data_key", protocol);
        phoneVerifyComponent.setArguments(arguments);
        return phoneVerifyComponent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProtocol = (T) getArguments().getSerializable("data_key");
        mPhoneVerify = create(mProtocol);
    }

    @Override
    protected BaseDialog createDialog() {
        mDialog = new CSTPhoneVerifyDialog(getContext());
        return mDialog;
    }

    private ISpecialPhoneVerify create(T protocol) {
        if (protocol instanceof PhoneVerifyProtocol) {
            return new HybridSpecialPhoneProxy((PhoneVerifyProtocol) protocol, this);
        }
        return null;
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        CSTPhoneVerifyDialog phoneVerifyDialog = (CSTPhoneVerifyDialog) baseDialog;
        phoneVerifyDialog.setTitleText(mPhoneVerify.getTitle());
        phoneVerifyDialog.setTitleTextColor(mPhoneVerify.getTitleColor());
        phoneVerifyDialog.setContentText(mPhoneVerify.getPhone());
        phoneVerifyDialog.setContentTextColor(mPhoneVerify.getContentColor());
        phoneVerifyDialog.setNagetiveTextColor(mPhoneVerify.getNegativeColor());
        phoneVerifyDialog.setPositiveTextColor(mPhoneVerify.getPositiveColor());
        // One listener object serves both buttons, so it has to tell cancel from confirm by the
        // clicked view passed to it.
        phoneVerifyDialog.setNegativeButton("取消",mPhoneVerify.getButtonClickListener());
        phoneVerifyDialog.setPositiveButton("确定",mPhoneVerify.getButtonClickListener());
        phoneVerifyDialog.setSendButtonClick(mPhoneVerify.getSendCodeClickListener());
    }

    public CSTPhoneVerifyDialog getPhoneVerifyDialog(){
       return mDialog;
    }

    @Override
    public String dialogTag() {
        return "syncSMSVerify";
    }

}
