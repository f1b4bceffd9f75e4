/*
 * Drives phone-based password reset. onCreate builds the SMS sender, reset and countdown
 * presenters and restores the last SMS token from LocalStore, and attach then wires their UI
 * actions to the listener. Calls must follow that order, since the presenters are null before
 * onCreate. A successful code send saves the returned token and starts a 60-second countdown.
 * phoneResetPassword sends that token along with the phone, code and new password, and detach
 * releases all three presenters.
 */
package com.dortefen.loginsdk.router;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.RetrievePasswordPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;

public class PhoneRetrievePasswordComponent extends BaseComponment<PhoneRetrievePasswordListener> {

    private PhoneCodeSenderPresenter codeSenderPresenter;

    private RetrievePasswordPresenter retrievePresenter;

    private TimerPresenter mCountDownTimerPresenter;

    private String mTokenCode;

    /**
     * Also serves as the LocalStore key, so the token saved by one instance is read back by the
     * next.
     */
    private String TAG = "PhoneRetrievePasswordActivity";

    private boolean codeSent = false;

    public PhoneRetrievePasswordComponent(PhoneRetrievePasswordListener listener) {
        super(listener);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        codeSenderPresenter = new PhoneCodeSenderPresenter(getActivity());
        retrievePresenter = new RetrievePasswordPresenter(activity);
        mCountDownTimerPresenter = new TimerPresenter();
        // The stored token is loaded only when none is held in memory, so a token saved earlier by
        // this instance is kept.
        if (TextUtils.isEmpty(mTokenCode)){
            mTokenCode = LocalStore.getInstance().getString(TAG);
        }
    }

    @Override
    public void attach(Object self) {
        codeSenderPresenter.attach(this);
        codeSenderPresenter.addSMSCodeSentAction(createSmsCodeSentAction());
        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(createTimerAction());
        retrievePresenter.attach(this);
        retrievePresenter.addRetrievePasswordAction(createRetrievePasswordAction());
    }

    private UIAction<Pair<Boolean, PassportCommonBean>> createRetrievePasswordAction() {
        return new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> presult) {
                if (listener != null){
                    listener.onRequestResult(presult.first,presult.second);
                }
            }
        };
    }


    private UIAction<Pair<Boolean, VerifyMsgBean>> createSmsCodeSentAction() {
        return new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> presult) {
                // Results that arrive after the host activity is gone or finishing are dropped.
                if (!activityValid()  ||getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if (listener != null){
                    listener.onSMSCodeSent(presult.first,presult.second);
                }
                // Only a successful send with a result bean replaces the token and starts the
                // countdown; a failed send keeps the previous token. 60 * 1000 is 60000 ms.
                if (presult.first && presult.second != null){
                    saveToken(presult.second.getTokenCode());
                    mCountDownTimerPresenter.startCounting(60 * 1000);
                    codeSent = true;
                }
            }
        };
    }

    private UIAction<Integer> createTimerAction(){
        return new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer presult) {
                if (listener != null){
                    // The countdown reaching 0 clears codeSent. This happens only while a listener
                    // is set, because the check sits inside the listener test.
                    if (presult == 0){
                        codeSent = false;
                    }
                    listener.onTimerCountDown(presult);
                }

            }
        };

    }

    @Override
    public void detach() {
        super.detach();
        if (codeSenderPresenter != null){
            codeSenderPresenter.detach();
        }
        if (mCountDownTimerPresenter != null){
            mCountDownTimerPresenter.detach();
        }
        if (retrievePresenter != null){
            retrievePresenter.detach();
        }
    }

    @Override
    public void onExit() {
        if (retrievePresenter != null){
            retrievePresenter.onExit();
        }
    }

    public void requestPhoneCode(String phone){
        codeSenderPresenter.requestPhoneCode(phone,"4");
    }

    public void phoneResetPassword(String phoneCoded,String verCoded,String psd){
        // The presenter takes its arguments in a different order from this method: phone,
        // password, code, token.
        retrievePresenter.retrievePassword(phoneCoded, psd, verCoded, mTokenCode);
    }

    /**
     * Persisted as well as held in memory, so a reset started after the component is recreated
     * still has the token.
     */
    public void saveToken(String token){
        this.mTokenCode = token;
        LocalStore.getInstance().putString(TAG, mTokenCode);
    }

}
