/*
 * Sends an authorization request for a given source and reports each outcome in two ways: to
 * ResultDispatcher under event 27, and through callActionWith to the UI actions registered under
 * ACTION_KEY_AUTH. The constructor registers a login-event callback with LoginCallbackRegistry,
 * and detach removes it. That callback reports web-page auth events the same way, but only
 * dispatches while isRequest is set, then clears it. When mLoginImageVerifyHelper reports an image
 * code or a passed slider, the request is sent again with the stored mAuthSource plus the
 * verification data, so the public requestAuth must have run first.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.SimpleLoginEventCallback;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.utils.ErrorCode;

public class AuthPresenter extends LoginRxBasePresenter{

    private final String TAG = AuthPresenter.class.getName();

    /**
     * Key under which UI actions are stored by addRequestAuthAction and later invoked by every
     * result path in this class.
     */
    final int ACTION_KEY_AUTH = 11;

    private WuBaRequest request;
    /**
     * Set true at the start of every request and cleared only by the web-event callbacks after
     * they dispatch, so a web event arriving with no pending request reaches the UI but not
     * ResultDispatcher.
     */
    private boolean isRequest = false;
    /**
     * Kept so the verification retries in initImageCallback resend for the same source; it stays
     * null until the public requestAuth has been called.
     */
    private String mAuthSource;

    public AuthPresenter(Activity activity) {
        super();
        setActivity(activity);
        initImageCallback();
        // mSimpleLoginEventCallback is a field initializer, which runs before this constructor
        // body, so it is already non-null when registered here.
        LoginCallbackRegistry.register(mSimpleLoginEventCallback);
    }

    /**
     * Records the source, sends the first attempt with no verification data, then logs action
     * 10189 after the request has been started.
     */
    public void requestAuth(String authSource) {
        mAuthSource = authSource;
        requestAuth(authSource, "", "", null);

        ActionLogger.log(10189L);
    }

    /**
     * Shared by the first attempt and the verification retries; empty vCode and vToken with a null
     * captchaResult mean no verification is attached.
     */
    private void requestAuth(final String authSource, String vCode, String vToken, CaptchaResult captchaResult) {
        isRequest = true;
        String appid = LoginConfig.APP_ID;
        // A missing app id is only logged; the request is still built and sent with it.
        if (TextUtils.isEmpty(appid)) {
            LOGGER.d(TAG, "requestAuth:appId is null");
        }
        LOGGER.d(TAG, "requestAuth: start");
        // The previous request is cancelled before the field is overwritten; otherwise it would
        // keep running with no remaining handle to cancel it.
        cancelRequest();
        request = AuthRequestFactory.createAuthRequest(appid, authSource, vCode, vToken, captchaResult, new RequestCallback<PassportCommonBean>() {

            @Override
            public void onSuccess(PassportCommonBean bean) {
                // On success an empty server message is replaced by the -136 error text before
                // dispatching; the bean itself keeps its own message.
                if (bean.isSucc()){
                    String msg = bean.getMsg();
                    ResultDispatcher.dispatch(27,
                            true,
                            TextUtils.isEmpty(msg) ? ErrorCode.getErrorMsg(-136) : msg,
                            LoginDataBuilder.build(bean, null));

                    // ResultDispatcher is always notified, but UI actions run only while the
                    // activity is still valid.
                    if (activityValid()){
                        callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(true, bean));
                    }
                }else {
                    // On failure the fallback -135 text is written into the bean itself, so both
                    // the built login data and the UI pair carry the same message.
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        bean.setMsg(ErrorCode.getErrorMsg(-135));
                    }
                    ResultDispatcher.dispatch(27,
                            false,
                            bean.getMsg(),
                            LoginDataBuilder.build(bean, null));

                    if (activityValid()){
                        callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(false, bean));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // The exception is only logged. A synthetic bean with code -135 is built for the
                // dispatcher, while the UI pair carries a null bean, so UI actions must accept
                // null.
                if (e != null) {
                    String errorMsg = e.getMessage();
                    LOGGER.d(TAG, "onRequestException:" + errorMsg);
                }

                String msg = ErrorCode.getErrorMsg(-135);
                PassportCommonBean bean = new PassportCommonBean();
                bean.setCode(-135);
                bean.setMsg(msg);

                ResultDispatcher.dispatch(27,
                        false,
                        msg,
                        LoginDataBuilder.build(bean, null));

                if (activityValid()){
                    callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(false, null));
                }
            }
        }).execute();
    }

    /**
     * Handles four web-page events. While a request is pending, each fills in a bean if none came,
     * dispatches event 27 and clears isRequest. In every case it then forwards to the UI, without
     * the activityValid check used by the network callbacks.
     */
    private SimpleLoginEventCallback mSimpleLoginEventCallback = new SimpleLoginEventCallback() {
        @Override
        public void onWebAuthFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            // Example: onWebAuthFinished(true, "x", null) while pending builds a bean with code 0
            // and the -136 text, replaces msg with that text, and dispatches it as a success.
            if (isRequest) {
                if (passportCommonBean == null) {
                    passportCommonBean = new PassportCommonBean();
                    if (isSuccess) {
                        passportCommonBean.setCode(0);
                        msg = ErrorCode.getErrorMsg(-136);
                        passportCommonBean.setMsg(msg);
                    } else {
                        passportCommonBean.setCode(-135);
                        msg = ErrorCode.getErrorMsg(-135);
                        passportCommonBean.setMsg(msg);
                    }
                }

                ResultDispatcher.dispatch(27,
                        isSuccess,
                        msg,
                        LoginDataBuilder.build(passportCommonBean, null));

                // Clearing the flag means a second web event for the same request reaches only the
                // UI.
                isRequest = false;
            } else {
                LOGGER.d(TAG, "onWebAuthFinished isRequest is false");
            }

            // When no request was pending, a null bean is passed on unchanged, so the pair may
            // hold null.
            callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(isSuccess, passportCommonBean));
        }

        @Override
        public void onWebPageCancel(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            if (isRequest) {
                // A cancel always replaces msg with the -137 text, even when a bean was supplied;
                // a supplied bean keeps its own message, so the two can differ.
                msg = ErrorCode.getErrorMsg(-137);
                if (passportCommonBean == null) {
                    passportCommonBean = new PassportCommonBean();
                    passportCommonBean.setCode(-137);
                    passportCommonBean.setMsg(msg);
                }

                ResultDispatcher.dispatch(27,
                        false,
                        msg,
                        LoginDataBuilder.build(passportCommonBean, null));

                isRequest = false;
            } else {
                LOGGER.d(TAG, "onWebPageCancel isRequest is false");
            }

            callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(false, passportCommonBean));
        }

        @Override
        public void onWebPageBack(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            // Handled exactly like onWebPageCancel: it is reported as a failure with the -137
            // text.
            if (isRequest) {
                msg = ErrorCode.getErrorMsg(-137);
                if (passportCommonBean == null) {
                    passportCommonBean = new PassportCommonBean();
                    passportCommonBean.setCode(-137);
                    passportCommonBean.setMsg(msg);
                }

                ResultDispatcher.dispatch(27,
                        false,
                        msg,
                        LoginDataBuilder.build(passportCommonBean, null));

                isRequest = false;
            } else {
                LOGGER.d(TAG, "onWebPageBack isRequest is false");
            }

            callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(false, passportCommonBean));
        }

        @Override
        public void onWebPageFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            if (isRequest) {
                // A page that finishes is reported as a failure with the -135 text, whatever
                // isSuccess says.
                msg = ErrorCode.getErrorMsg(-135);
                if (passportCommonBean == null) {
                    passportCommonBean = new PassportCommonBean();
                    passportCommonBean.setCode(-135);
                    passportCommonBean.setMsg(msg);
                }

                ResultDispatcher.dispatch(27,
                        false,
                        msg,
                        LoginDataBuilder.build(passportCommonBean, null));

                isRequest = false;
            } else {
                LOGGER.d(TAG, "onWebPageFinished isRequest is false");
            }

            callActionWith(ACTION_KEY_AUTH, new Pair<Boolean,PassportCommonBean>(false, passportCommonBean));
        }
    };

    public void addRequestAuthAction(UIAction<Pair<Boolean,PassportCommonBean>> action){
        addActionWith(ACTION_KEY_AUTH, action);
    }

    /**
     * 解绑时关闭回调
     */
    @Override
    public void detach() {
        // The registry holds the callback, and the callback refers to this presenter, so without
        // unregistering, later web events would still drive this presenter after detach.
        super.detach();
        //remove login event callback
        LoginCallbackRegistry.unregister(mSimpleLoginEventCallback);
    }

    public void cancelRequest() {
        // The field is not cleared after cancel, so a later call cancels the same request again.
        if (request != null) {
            LOGGER.d(TAG, "cancelLoginRequest: request is not null");
            request.cancel();
        }else {
            LOGGER.d(TAG, "cancelLoginRequest: request is  null");
        }
    }

    /**
     * 所有ImageCode、SlideCode相关callback都在这里处理
     */
    private void initImageCallback() {

        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onCancel(Object fromWhere) {
                //do nothing
            }

            /**
             * 图片验证码回调
             * @param fromWhere
             * @param imageCode
             * @param imageCodeId
             */
            @Override
            public void onImageCodeSubmitted(String imageCode, String imageCodeId, Object fromWhere) {
                // The image code and its id are sent as vCode and vToken, with no captcha result.
                requestAuth(mAuthSource, imageCode, imageCodeId, null);
            }


            @Override
            public void onSliderVerified(int status, CaptchaResult captchaResult) {
                // Only status 1 triggers a retry; any other slider status is ignored.
                if(status == 1) {
                    requestAuth(mAuthSource, "", "", captchaResult);
                }
            }

            @Override
            public void onBack2() {
            }
        });
    }
}
