/*
 * Sends an auth initialization request for a stored source and app token, cancelling any earlier
 * request first. A successful response gives listeners on action 11 the pair (true, bean). Any
 * other response is passed to the verify helper and gives (false, bean), and a transport error
 * gives (false, null). The helper's image-code or type-1 slider callbacks resend the request with
 * the stored source and token. Unlike the auth-code flow, nothing is dispatched through
 * ResultDispatcher and nothing is reported to the action log.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.util.Pair;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.AuthInfoBean;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;

/**
 * Auth初始化 Presenter
 */
public class AuthInitPresenter extends LoginRxBasePresenter {
    /**
     * The log tag is taken from AuthInfoBean's class name, so these logs appear under that class
     * rather than this presenter.
     */
    private final String TAG = AuthInfoBean.class.getName();
    private final int ACTION_KEY_AUTH_INIT_FINISHED = 11;

    private WuBaRequest request;

    private String mAuthSource;
    private String mAppToken;

    public AuthInitPresenter(Activity activity) {
        setActivity(activity);
        // onBack2 and onCancel are empty. Dismissing verification leaves the last (false, bean)
        // result as the final action.
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onBack2() {

            }

            @Override
            public void onCancel(Object source) {

            }

            @Override
            public void onImageCodeSubmitted(String inputCode, String authId, Object source) {
                requestAuthInit(mAuthSource, mAppToken, inputCode, authId, null);
            }

            @Override
            public void onSliderVerified(int captchaType, CaptchaResult captchaResult) {
                if (captchaType == 1) {
                    requestAuthInit(mAuthSource, mAppToken, "", "", captchaResult);
                }
            }
        });
    }

    public void addAuthInitAction(UIAction<Pair<Boolean, AuthInfoBean>> action) {
        addActionWith(ACTION_KEY_AUTH_INIT_FINISHED, action);
    }

    /**
     * Stores source and token before the first attempt, because the verification callbacks resend
     * the request using these fields.
     */
    public void requestAuthInit(String authSource, String appToken) {
        mAuthSource = authSource;
        mAppToken = appToken;
        requestAuthInit(authSource, appToken, "", "", null);
    }

    private void requestAuthInit(String authSource, String appToken, String imageCode, String authID,
                                 CaptchaResult captchaResult) {
        LOGGER.d(TAG, "requesrAuthInit: start");
        // Cancels the prior request before replacing the field, so that at most one initialization
        // request stays reachable for cancellation.
        cancelRequest();

        request = AuthRequestFactory.createAuthInitRequest(authSource, appToken,
                imageCode, authID, captchaResult, new RequestCallback<AuthInfoBean>() {
                    @Override
                    public void onSuccess(AuthInfoBean authInfoBean) {
                        if (authInfoBean.isSucc()) {
                            callActionWith(ACTION_KEY_AUTH_INIT_FINISHED, new Pair<>(true, authInfoBean));
                        } else {
                            //图片验证框
                            mLoginImageVerifyHelper.check(authInfoBean);
                            callActionWith(ACTION_KEY_AUTH_INIT_FINISHED, new Pair<>(false, authInfoBean));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        LOGGER.d(TAG, exception == null ? "onRequestException" : exception.getMessage());
                        // A null second element means the request failed without a server
                        // response. Listeners must handle this case before reading the bean.
                        callActionWith(ACTION_KEY_AUTH_INIT_FINISHED, new Pair<>(false, null));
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

}
