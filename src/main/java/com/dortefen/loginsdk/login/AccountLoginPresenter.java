/*
 * Runs account-and-password login. The public call stores the credentials and asks UserCenter to
 * log in, first registering mListener. The listener turns each outcome into action 10 for the UI
 * and, while the activity is valid, a login result sent through ResultDispatcher. The verify
 * helper's callbacks resend the stored credentials with an image code or slider result, or fire
 * action 11 when the user backs out. The listener is removed on success, exception, detach and
 * exit. It stays registered after a failure, so a retry started from a verification callback still
 * reaches it.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.utils.ErrorCode;

/**
 * 账号登陆Presenter
 */
public class AccountLoginPresenter extends LoginRxBasePresenter {

    /**
     * Action key fired when the user abandons image or slider verification. Key 10, used below,
     * carries the login outcome.
     */
    protected final int ACTION_KEY_IMAGE_CODE_ALERT_CANCELLED = 11;

    private String mUserName;

    private String mPassword;

    /**
     * This field is private and only ever assigned false in this class. As shown, the dispatch
     * checks therefore depend only on activityValid().
     */
    private boolean isAllowDestoryCallbak = false;
    private final String TAG = AccountLoginPresenter.class.getName();

    public AccountLoginPresenter(Activity activity) {
        setActivity(activity);

        // The retry callbacks read mUserName and mPassword. This is why every login path stores
        // the credentials before calling UserCenter.
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onBack2() {
                callActionWith(ACTION_KEY_IMAGE_CODE_ALERT_CANCELLED, "取消验证输入");
            }

            @Override
            public void onImageCodeSubmitted(String inputCode, String authId, Object source) {
                loginWithAccountPassword(mUserName, mPassword, inputCode, authId, null);
            }

            @Override
            public void onCancel(Object source) {
                callActionWith(ACTION_KEY_IMAGE_CODE_ALERT_CANCELLED, "取消验证输入");
            }

            @Override
            public void onSliderVerified(int captchaType, CaptchaResult captchaResult) {
                // Only captcha type 1 leads to a retry with the slider result and empty image code
                // and auth id. Any other type is handled the same way as a cancel.
                if (captchaType == 1) {
                    loginWithAccountPassword(mUserName, mPassword, "", "", captchaResult);
                } else {
                    callActionWith(ACTION_KEY_IMAGE_CODE_ALERT_CANCELLED, "取消验证输入");
                }
            }
        });
    }

    public void addImageCodeCancelAction(UIAction<String> action) {
        addActionWith(ACTION_KEY_IMAGE_CODE_ALERT_CANCELLED, action);
    }

    /**
     * Public entry point for a fresh login. It resets the dispatch flag and starts with no image
     * code, auth id or captcha.
     */
    public void loginWithAccountPassword(@NonNull String userName, @NonNull String password) {
        final String empty = "";
        this.mUserName = userName;
        this.mPassword = password;

        isAllowDestoryCallbak = false;
        loginWithAccountPassword(this.mUserName, this.mPassword, empty, empty, null);
    }

    /**
     * 支持slider验证的登录
     */
    private void loginWithAccountPassword(String userName, String password, String imageCode, String authID,
                                          CaptchaResult captchaResult) {
        this.mUserName = userName;
        this.mPassword = password;
        // The listener is registered before the login call, so the outcome of this attempt is
        // delivered to it.
        UserCenter.getInstance().addLoginListener(mListener);
        UserCenter.getInstance().loginByWuba(userName, password, imageCode, authID, captchaResult);
    }

    @Override
    public void detach() {
        super.detach();
        UserCenter.getInstance().removeLoginListener(mListener);
    }

    UserCenter.LoginListener mListener = new UserCenter.LoginListener() {

        @Override
        public void onSuccess(PassportCommonBean bean) {
            if (getActivity() == null) {
                return;
            }

            Request request = getLoginRequest();
            // Any request that is missing or has an operate other than 35 is replaced with
            // mockRequest(35). As a result, a successful account login always saves operate 35.
            if (request == null || request.getOperate() != 35) {
                request = mockRequest(35);
            }

            AccountStore.saveLoginOperate(request.getOperate());
            boolean success = true;
            callActionWith(10, mapLoginData(success, bean));

            UserCenter.getInstance().removeLoginListener(mListener);

            LoginActionLog.writeClientLog(getActivity(), "loginaccount", "entersuc", LoginConfig.CLIENT_LOG_PARAM);
            if (!isAllowDestoryCallbak && activityValid()) {
                // When the server bean is null, the message falls back to the text for error code
                // -109.
                String msg = bean != null ? bean.getMsg() : ErrorCode.getErrorMsg(-109);
                ResultDispatcher.dispatchLoginResult(0, true, msg, LoginDataBuilder.build(bean, request));
            }
        }

        @Override
        public void onFailure(PassportCommonBean bean) {
            if (getActivity() == null) {
                return;
            }

            // The listener is not removed on failure. If checkCode starts a verification, the
            // retried login reports back here.
            checkCode(bean);

            boolean success = false;
            callActionWith(10, mapLoginData(success, bean));

            Request request = getLoginRequest();
            if (request == null) {
                request = mockRequest(1);
            }

            String msg = bean != null ? bean.getMsg() : ErrorCode.getErrorMsg(-108);

            if (!isAllowDestoryCallbak && activityValid()) {
                ResultDispatcher.dispatchLoginResult(0, false, msg, LoginDataBuilder.build(bean, request));
            }
            // The detailed error, in the form "登录失败：<msg>,code:<code>", is sent only when a server
            // bean exists. A null bean yields just the generic result with the -108 message.
            if (bean != null) {
                ResultDispatcher.dispatchLoginError("登录失败：" + bean.getMsg() + ",code:" + bean.getCode(), request);
            }

        }

        @Override
        public void onException(Exception e) {
            if (getActivity() == null) {
                return;
            }

            UserCenter.getInstance().removeLoginListener(mListener);

            boolean success = false;
            callActionWith(10, mapLoginData(success, null));

            if (!isAllowDestoryCallbak && activityValid()) {
                Request request = getLoginRequest();
                if (request == null) {
                    request = mockRequest(1);
                }

                if (e != null) {
                    String errorMsg = e.getMessage();
                    LOGGER.d(TAG, "doRequestWithException:" + errorMsg);
                }

                // Exceptions never reach callers with their own text. They are reported as a
                // synthetic bean with code -108 and its standard message.
                String msg = ErrorCode.getErrorMsg(-108);
                PassportCommonBean commonBean = new PassportCommonBean();
                commonBean.setCode(-108);
                commonBean.setMsg(msg);
                ResultDispatcher.dispatchLoginResult(0, false, msg, LoginDataBuilder.build(commonBean, request));
            }
        }
    };

    @Override
    public void onExit() {
        super.onExit();

        UserCenter.getInstance().removeLoginListener(mListener);

        // The real request is read only while the activity is valid. Otherwise mockRequest(1) is
        // used, and the exit is reported with the -125 message.
        Request request = activityValid() ? getLoginRequest() : null;
        if (request == null) {
            request = mockRequest(1);
        }
        String msg = ErrorCode.getErrorMsg(-125);
        ResultDispatcher.dispatchExit(msg, request);
    }

}
