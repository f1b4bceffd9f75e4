/*
 * Logs a user in with a phone number and an SMS code through UserCenter, and reports the outcome
 * to the ACTION_KEY_LOGIN_FINISHED UI callback and to ResultDispatcher. The public loginWithPhone
 * stores the credentials, then registers mListener and starts the login. The stored credentials
 * let the verification helper listener retry with an image captcha or a slider result. Each
 * listener outcome unregisters the listener unless the Activity is already gone. onExit sets
 * isAllowDestoryCallbak to stop later result dispatch, unregisters the listener and dispatches a
 * cancel.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.utils.ErrorCode;

public class PhoneLoginPresenter extends LoginRxBasePresenter {

    private String phone;
    private String phoneCode;
    private String tokenCode;
    /**
     * Reset to false by each public login call and set to true by onExit. While it is true, the
     * listener skips dispatchLoginResult but still calls the UI callback.
     */
    private boolean isAllowDestoryCallbak = false;

    private final String TAG = PhoneLoginPresenter.class.getName();

    public PhoneLoginPresenter(Activity activity) {
        setActivity(activity);

        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onImageCodeSubmitted(String imageCaptcha, String sig, Object extra) {
                // Retries with the stored credentials. Unlike the slider path, there is no check
                // here.
                loginWithPhone(phone, phoneCode, tokenCode, imageCaptcha, sig, null);
            }

            @Override
            public void onSliderVerified(int result, CaptchaResult data) {
                if (result == 1) {
                    loginWithPhone(phone, phoneCode, tokenCode, "", "", data);
                }
            }

            @Override
            public void onBack2() {

            }

            @Override
            public void onCancel(Object extra) {

            }
        });
    }

    /**
     * 发起登录请求
     */
    public void loginWithPhone(String phone, String phoneCode, String tokenCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.tokenCode = tokenCode;
        this.isAllowDestoryCallbak = false;
        loginWithPhone(phone, phoneCode, tokenCode, "", "", null);
    }

    private void loginWithPhone(String phone, String phoneCode, String tokenCode, String imageCaptcha, String sig, CaptchaResult captchaResult) {
        // The listener is registered before the login call, so outcomes of this attempt reach it.
        UserCenter.getInstance().addLoginListener(mListener);
        UserCenter.getInstance().loginByPhoneDynamic(phone, phoneCode, tokenCode, imageCaptcha, sig, captchaResult);
    }

    /**
     * 取消请求任务
     */
    public void cancelRequest() {
        // Only unregisters the listener; the login started in UserCenter is not stopped here.
        UserCenter.getInstance().removeLoginListener(mListener);
    }

    @Override
    public void onExit() {
        super.onExit();
        isAllowDestoryCallbak = true;
        UserCenter.getInstance().removeLoginListener(mListener);
        Request request = null;
        if (activityValid()) {
            request = getLoginRequest();
        }
        // Falls back to an operate-21 mock when the Activity is gone or is not a
        // BaseLoginActivity.
        if (request == null) {
            request = mockRequest(21);
        }
        // The cancel is dispatched on every exit, including after a login has already completed.
        ResultDispatcher.dispatchCancel(ErrorCode.getErrorMsg(-126), request);
    }

    UserCenter.LoginListener mListener = new UserCenter.LoginListener() {
        @Override
        public void onSuccess(PassportCommonBean passportCommonBean) {
            // This early return happens before removeLoginListener, so the listener stays
            // registered in that case.
            if (getActivity() == null) {
                return;
            }
            Request request = getLoginRequest();
            // Any request whose operate is not 21 is replaced by the mock, so saveLoginOperate
            // always receives 21.
            if (request == null || request.getOperate() != 21) {
                request = mockRequest(21);
            }

            AccountStore.saveLoginOperate(request.getOperate());
            LoginActionLog.writeClientLog(getActivity(), "loginmobile", "entersuc", LoginConfig.clientLogParams);
            UserCenter.getInstance().removeLoginListener(PhoneLoginPresenter.this.mListener);
            callActionWith(ACTION_KEY_LOGIN_FINISHED, mapLoginData(true, passportCommonBean));
            // Dispatches only if onExit has not run and the Activity is alive. An empty message is
            // replaced by error message -111.
            if (!isAllowDestoryCallbak && activityValid()) {
                String msg = passportCommonBean.getMsg();
                ResultDispatcher.dispatchLoginResult(0, true, TextUtils.isEmpty(msg) ? ErrorCode.getErrorMsg(-111) : msg, LoginDataBuilder.build(passportCommonBean, request));
            }
        }

        @Override
        public void onFailure(PassportCommonBean passportCommonBean) {
            if (getActivity() == null) {
                return;
            }
            // Lets the verification helper inspect the failure; the returned pair is ignored.
            PhoneLoginPresenter.this.checkCode(passportCommonBean);
            UserCenter.getInstance().removeLoginListener(PhoneLoginPresenter.this.mListener);
            callActionWith(ACTION_KEY_LOGIN_FINISHED, mapLoginData(false, passportCommonBean));

            if (!isAllowDestoryCallbak && activityValid()) {
                Request request = getLoginRequest();
                if (request == null) {
                    request = mockRequest(21);
                }
                // A null bean yields error message -110.
                ResultDispatcher.dispatchLoginResult(0, false, passportCommonBean != null ? passportCommonBean.getMsg() : ErrorCode.getErrorMsg(-110), LoginDataBuilder.build(passportCommonBean, request));
            }
        }

        @Override
        public void onException(Exception e) {
            if (getActivity() == null) {
                return;
            }
            UserCenter.getInstance().removeLoginListener(PhoneLoginPresenter.this.mListener);
            callActionWith(ACTION_KEY_LOGIN_FINISHED, mapLoginData(false, null));

            if (!isAllowDestoryCallbak && activityValid()) {
                Request request = getLoginRequest();
                if (request == null) {
                    request = mockRequest(21);
                }
                // The exception message is only logged. The dispatched message is always -110, and
                // it is built with a null bean.
                if (e != null) {
                    String errMessage = e.getMessage();
                    LOGGER.d(TAG, "doRequestWithException:" + errMessage);
                }
                ResultDispatcher.dispatchLoginResult(0, false, ErrorCode.getErrorMsg(-110), LoginDataBuilder.build(null, request));
            }
        }
    };
}
