/*
 * Drives phone-number registration and reports its outcome. registerWhiteListUser saves the form
 * values, attaches the shared UserCenter listener and calls phoneRegister. The listener then
 * answers both the UI actions registered under ACTION_KEY_REGISTER and ResultDispatcher. Image or
 * slider captcha answers reach the helper listener set in the constructor, which stores them and
 * resubmits the saved form values. The bean kept on success is reported again when the
 * fill-profile screen returns through onActivityResult, and onExit detaches the listener and
 * reports an exit.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ErrorCode;

public class PhoneRegisterPresenter extends LoginRxBasePresenter {

    final String TAG = "PhoneRegisterPresenter";

    /**
     * Key under which UI actions are stored and fired; addRegisterAction and every listener
     * callback use this same value.
     */
    final int ACTION_KEY_REGISTER = 11;
    /**完善信息界面的请求码*/
    public final static int REQUEST_CODE_FILL_PROFILE = 101;

    /**
     * Set only in onSuccess; onActivityResult reads it and falls back to the message for error
     * -141 while it is still null.
     */
    private PassportCommonBean mRegisterBean;

    /**
     * Together with the fields below, this keeps the last submitted form so a captcha callback can
     * replay the request without the view sending it again.
     */
    private String phone;
    private String smsCode;
    private String password;
    private String tokenCode;
    private String username;
    /**
     * vcodeKey, verifyCode and sliderCodeReqBean stay null until a captcha is answered; after that
     * they are sent with every later registration from this presenter.
     */
    private String vcodeKey;
    private String verifyCode;
    private CaptchaResult sliderCodeReqBean;

    UserCenter.LoginListener mPhoneRegisterListener = new UserCenter.LoginListener() {
        @Override
        public void onSuccess(PassportCommonBean passportCommonBean) {
            // Each callback returns here when no activity is attached, before removing itself or
            // dispatching anything.
            if (getActivity() == null) {
                return;
            }
            mRegisterBean = passportCommonBean;
            LoginActionLog.writeClientLog(getActivity(), "loginregister", "entersuc", LoginConfig.logSource);
            // Detached once a result arrives; the next registerWhiteListUser call attaches it
            // again.
            UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
            callActionWith(ACTION_KEY_REGISTER, new Pair(true, passportCommonBean));
            // Stores operation 2, the same operation used for the synthetic request on the success
            // path below.
            AccountStore.saveLoginOperate(2);
            Request request = getLoginRequest();
            // With no pending login request, a synthetic one is built (operation 2 here, 1 on the
            // failure paths) so LoginDataBuilder always gets a request.
            if (request == null) {
                request = mockRequest(2);
            }

            ResultDispatcher.notifyResult(0, true, passportCommonBean.getMsg(), LoginDataBuilder.build(passportCommonBean, request));

        }

        @Override
        public void onFailure(PassportCommonBean passportCommonBean) {
            if (getActivity() == null) {
                return;
            }
            checkCode(passportCommonBean);
            UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
            callActionWith(ACTION_KEY_REGISTER, new Pair(false, passportCommonBean));
            Request request = getLoginRequest();
            if (request == null) {
                request = mockRequest(1);
            }
            // A null bean falls back to the message for error -102.
            ResultDispatcher.notifyResult(0, false, passportCommonBean != null ? passportCommonBean.getMsg() : ErrorCode.getErrorMsg(-102), LoginDataBuilder.build(passportCommonBean, request));
            // The failure report is sent only when the server returned a bean.
            if (passportCommonBean != null) {
                String errorLog = "登录失败：" + passportCommonBean.getMsg() + ",code:" + passportCommonBean.getCode();
                ResultDispatcher.reportFailure(errorLog, request);
            }

        }

        @Override
        public void onException(Exception e) {
            if (getActivity() == null) {
                return;
            }
            UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
            // Exceptions reach the UI as Pair(false, null), with no bean.
            callActionWith(ACTION_KEY_REGISTER, new Pair(false, null));

            Request request = getLoginRequest();
            if (request == null) {
                request = mockRequest(1);
            }

            if (e != null) {
                LOGGER.d(TAG, "doRequestWithException:" + e.getMessage());
            }
            // Builds a bean with code -102 so result consumers get a code and message in the same
            // shape as a server failure.
            String msg = ErrorCode.getErrorMsg(-102);
            PassportCommonBean passportCommonBean = new PassportCommonBean();
            passportCommonBean.setCode(-102);
            passportCommonBean.setMsg(msg);
            ResultDispatcher.notifyResult(0, false, msg, LoginDataBuilder.build(passportCommonBean, request));
        }
    };


    public PhoneRegisterPresenter(@NonNull Activity activity) {
        super();
        setActivity(activity);
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onBack2() {}

            @Override
            public void onImageCodeSubmitted(String imgVerifyCode, String imgVcodeKey, Object obj) {
                verifyCode = imgVerifyCode;
                vcodeKey = imgVcodeKey;
                // Replays the saved form values; the new image code and key are read from the
                // fields just set.
                registerWhiteListUser(phone, smsCode, password, tokenCode, username);
            }

            @Override
            public void onCancel(Object obj) {}

            @Override
            public void onSliderVerified(int slideBtnVerifyErrCode, CaptchaResult captchaResult) {
                // Only code 1 means the slider passed; any other code leaves the request unsent.
                if (slideBtnVerifyErrCode == 1) {
                    //滑动按钮验证码验证成功，继续走登录逻辑
                    sliderCodeReqBean = captchaResult;
                    registerWhiteListUser(phone, smsCode, password, tokenCode, username);
                }
            }
        });
    }

    public void addRegisterAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addActionWith(ACTION_KEY_REGISTER, action);
    }

    public void register(String phone, String smsCode, String password, String tokenCode) {
        // The plain registration path sends an empty username.
        registerWhiteListUser(phone, smsCode, password, tokenCode, "");
    }

    public void registerWhiteListUser(String phone, String smsCode, String password, String tokenCode, String username) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.password = password;
        this.tokenCode = tokenCode;
        this.username = username;
        // Removes any earlier registration of the listener before attaching it for this request.
        cancelRequest();
        UserCenter.getInstance().addLoginListener(mPhoneRegisterListener);
        UserCenter.getInstance().phoneRegister(phone, smsCode, tokenCode, verifyCode, username, password, vcodeKey, sliderCodeReqBean);
    }

    private void cancelRequest() {
        UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
    }

    @Override
    public void onExit() {
        super.onExit();
        cancelRequest();
        // The login request is read only while the activity is valid; otherwise operation 2 is
        // used as a synthetic request.
        Request request = activityValid() ? getLoginRequest() : null;
        if (request == null) {
            request = mockRequest(2);
        }
        ResultDispatcher.notifyExit(ErrorCode.getErrorMsg(-140), request);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the fill-profile request code is handled, and it reports success whatever
            // resultCode and data hold.
            case REQUEST_CODE_FILL_PROFILE:
                Request request = null;
                if (activityValid()) {
                    request = getLoginRequest();
                }
                if (request == null) {
                    request = mockRequest(2);
                }
                ResultDispatcher.notifyResult(0, true, mRegisterBean != null ? mRegisterBean.getMsg() : ErrorCode.getErrorMsg(-141), LoginDataBuilder.build(mRegisterBean, request));
                break;
        }
    }
}
