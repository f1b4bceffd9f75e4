/*
 * Requests an auth code for a stored source and app token. It keeps one request at a time and
 * cancels the previous one before each new call. A successful response has its code, msg, state
 * and auth code copied into a ResponseAuthBean, which is dispatched, and action 11 receives (true,
 * bean). Any other response goes to the verify helper, whose image or slider callbacks resend the
 * request with the stored source and token, and action 11 receives (false, bean). Each outcome is
 * logged under action id 10187 with the server code, or -1 on a transport error.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.util.Pair;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.AuthInfoBean;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;

/**
 * 获取AuthCode Presenter
 */
public class AuthCodePresenter extends LoginRxBasePresenter {
    private final String TAG = AuthCodePresenter.class.getName();
    /**
     * Holds the latest request so that cancelRequest and the next call can cancel it. It is not
     * cleared when a request completes.
     */
    private WuBaRequest request;

    private String mAuthSource;
    private String mAppToken;
    private final int ACTION_KEY_AUTH_CODE_FINISHED = 11;

    public AuthCodePresenter(Activity activity) {
        setActivity(activity);

        // onBack2 and onCancel do nothing. Dismissing verification fires no action, so the UI
        // receives no further result for that attempt.
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onBack2() {

            }

            @Override
            public void onCancel(Object source) {

            }

            @Override
            public void onImageCodeSubmitted(String inputCode, String authId, Object source) {
                requestAuthCode(mAuthSource, mAppToken, inputCode, authId, null);
            }

            @Override
            public void onSliderVerified(int captchaType, CaptchaResult captchaResult) {
                if (captchaType == 1) {
                    requestAuthCode(mAuthSource, mAppToken, "", "", captchaResult);
                }
            }
        });
    }

    public void addAuthCodeAciton(UIAction<Pair<Boolean, AuthInfoBean>> action) {
        addActionWith(ACTION_KEY_AUTH_CODE_FINISHED, action);
    }

    /**
     * Public entry point. It stores source and token for verification retries, then starts with an
     * empty image code and auth id.
     */
    public void requestAuthCode(String authSource, String appToken) {
        mAuthSource = authSource;
        mAppToken = appToken;
        requestAuthCode(authSource, appToken, "", "", null);
    }

    private void requestAuthCode(String authSource, String appToken, String imageCode, String authID,
                                 CaptchaResult captchaResult) {

        LOGGER.d(TAG, "requestAuthCode: start");
        // Cancels the previous request before the field is overwritten. Without this step, the
        // earlier request could no longer be cancelled.
        cancelRequest();

        request = AuthRequestFactory.createAuthCodeRequest(authSource, appToken,
                imageCode, authID, captchaResult, new RequestCallback<AuthInfoBean>() {
                    @Override
                    public void onSuccess(AuthInfoBean authInfoBean) {
                        // Only a successful response produces a dispatched auth result. A failure
                        // goes to the verify helper and is not dispatched.
                        if (authInfoBean.isSucc()) {
                            ResponseAuthBean authCodeBean = new ResponseAuthBean();
                            authCodeBean.setCode(authInfoBean.getCode());
                            authCodeBean.setMsg(authInfoBean.getMsg());
                            authCodeBean.setState(authInfoBean.getState());
                            authCodeBean.setAuthCode(authInfoBean.getAuthCode());
                            ResultDispatcher.dispatchAuthResult(true, authInfoBean.getMsg(), authCodeBean);
                            callActionWith(ACTION_KEY_AUTH_CODE_FINISHED,new Pair<>(true, authInfoBean));
                        } else {
                            //图片验证框
                            mLoginImageVerifyHelper.check(authInfoBean);
                            callActionWith(ACTION_KEY_AUTH_CODE_FINISHED,new Pair<>(false, authInfoBean));
                        }
                        report(authInfoBean.getCode());
                    }

                    @Override
                    public void onError(Exception exception) {
                        LOGGER.d(TAG, exception == null ? "onRequestException" : exception.getMessage());
                        callActionWith(ACTION_KEY_AUTH_CODE_FINISHED,new Pair<>(false, null));
                        // -1 marks a transport error in the report, as opposed to a server code.
                        // For example, a timeout logs code "-1" along with mAuthSource.
                        report(-1);
                    }

                }).execute();
    }

    /**
     * 取消当前请求
     */
    public void cancelRequest() {
        if (request != null) {
            LOGGER.d(TAG, "cancelLoginRequest: request is not null");
            request.cancel();
        } else {
            LOGGER.d(TAG, "cancelLoginRequest: request is  null");
        }
    }

    /**
     * Reports mAuthSource, the value stored by the public call, rather than the argument of the
     * current request. The two are the same on every path shown.
     */
    private void report(int code) {
        com.dortefen.loginsdk.report.ActionLogBuilder.create(10187L)
                .put("auth_source", mAuthSource)
                .put("code", String.valueOf(code))
                .send();
    }
}
