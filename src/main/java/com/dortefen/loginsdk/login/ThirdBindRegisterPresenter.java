/*
 * Binds a third-party account after first authenticating the user, either by SMS code in
 * requestBindRegister or by a gateway session in gatewayBind. Both paths take the user token from
 * a successful auth response and pass it, with the third-party token, to thirdBind. The callback
 * under key 11 therefore ends the two-step chain, or ends it early when authentication fails.
 * Every result sent through callActionWith is also forwarded to ResultDispatcher with code 23, and
 * a success also hands the bean and saved mobile to UserCenter. Auth inputs are kept in fields so
 * the captcha callbacks can resend the SMS authentication.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.util.Pair;

import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.storage.AccountStore;

public class ThirdBindRegisterPresenter extends LoginRxBasePresenter {
    private final String TAG = "ThirdBindRegisterPresenter";

    /**
     * Inputs remembered from the last SMS auth, so a solved captcha can resend the same request.
     */
    private String mGetCodeToken;
    private String mThirdToken;
    private String mThirdType;
    private String mMobile;
    private String mMobileCode;
    private String mUserToken;
    private String mAuthToken;

    /**
     * Holds whichever step is current; each step cancels the previous one before replacing it.
     */
    private WuBaRequest request;
    private final int ACTION_KEY_BIND_REGISTER = 11;

    public ThirdBindRegisterPresenter(Activity activity) {
        setActivity(activity);

        // An image captcha retry sends the image code and key with no slider result. A passed
        // slider (status 1) sends empty image fields with the slider result. Other statuses, back
        // and cancel do nothing.
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onImageCodeSubmitted(String imageVerifyCode, String captchaKey, Object obj) {
                requestBindRegister(mGetCodeToken, mMobile, mMobileCode, mAuthToken, imageVerifyCode, captchaKey, mThirdToken, mThirdType, null);
            }

            @Override
            public void onSliderVerified(int verifyStatus, CaptchaResult captchaResult) {
                if (verifyStatus == 1) {
                    requestBindRegister(mGetCodeToken, mMobile, mMobileCode, mAuthToken, "", "", mThirdToken, mThirdType, captchaResult);

                }
            }

            @Override
            public void onBack2() {
            }

            @Override
            public void onCancel(Object obj) {
            }
        });
    }

    public void addBindRegisterAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addActionWith(ACTION_KEY_BIND_REGISTER, action);
    }


    /**
     * 手机验证码认证，成功后绑定第三方账号
     *
     * @param mGetCodeToken 获取验证码时的token
     * @param mobile        手机号码
     * @param smsCode       手机的验证码
     * @param inputCode     认证token
     * @param imageCode     图片验证码
     * @param imageToken    图片验证码Key
     * @param thirdToken    第三方登录返回的token
     * @param thirdType     第三方登录方式
     */
    public void requestBindRegister(String mGetCodeToken, String mobile, String smsCode,
                                    String inputCode, String imageCode, String imageToken, String thirdToken, String thirdType, CaptchaResult captchaResult) {
        // The fields are saved before the request, so a captcha retry after a failure reuses these
        // values.
        this.mGetCodeToken = mGetCodeToken;
        this.mMobile = mobile;
        this.mThirdToken = thirdToken;
        this.mThirdType = thirdType;
        this.mMobileCode = smsCode;
        mAuthToken = inputCode;
        cancelRequest();
        // inputCode is sent as the auth token; image and slider captcha data are sent only on
        // captcha retries.
        request = AuthRequestFactory.mobileCodeAuth(mobile, smsCode, mGetCodeToken, inputCode, imageCode, imageToken, captchaResult, new RequestCallback<PassportCommonBean>() {

            @Override
            public void onError(Exception e) {
                LOGGER.log("Request Code failed", e);
                callBindFailed();
            }

            @Override
            public void onSuccess(PassportCommonBean passportCommonBean) {
                // A positive check feeds the returned user token, together with this call's
                // thirdToken, into thirdBind. Otherwise the failing pair goes straight to the
                // callback and ends the chain.
                Pair<Boolean, PassportCommonBean> data = checkCode(passportCommonBean);
                LOGGER.log("Request Code completed:" + data.first + "|" + data.second.getCode() + "|" + data.second.getMsg());
                if (data.first) {
                    // 绑定三方账号
                    if (data.second.isSucc()) {
                        mUserToken = data.second.getUserToken();
                        thirdBind(thirdToken, mUserToken);
                    } else {
                        callActionWith(ACTION_KEY_BIND_REGISTER, new Pair<Boolean, PassportCommonBean>(false, data.second));
                    }
                } else {
                    callActionWith(ACTION_KEY_BIND_REGISTER, data);
                }
            }
        }).execute();
    }

    /**
     * Network errors are reported as failure with a bean carrying a generic bind-error message, so
     * listeners receive a non-null bean on this path.
     */
    private void callBindFailed() {
        PassportCommonBean bean = new PassportCommonBean();
        bean.setMsg("三方绑定异常");
        callActionWith(ACTION_KEY_BIND_REGISTER, new Pair<Boolean, PassportCommonBean>(false, bean));
    }


    /**
     * 网关认证，成功后绑定第三方账号
     *
     * @param loginThird    第三方登录方式
     * @param userToken     第三方登录返回的token
     */
    public void gatewayBind(String phone, String loginToken, String loginThird, String userToken) {
        // userToken is the third-party token that is later passed to thirdBind, while the user
        // token from the auth response becomes mUserToken.
        this.mThirdToken = userToken;
        // The phone argument is the gateway session id, not a login name, so gateway binding keeps
        // the remembered login name (as gateway login does) instead of an earlier SMS mobile.
        this.mMobile = AccountStore.getLastLoginName();
        this.mThirdType = loginThird;

        cancelRequest();

        // Gateway auth sends the session id and login token with the configured gateway source and
        // third type, and no captcha data.
        request = AuthRequestFactory.gatewayAuth(phone, loginToken, LoginConfig.gatewaySource, loginThird, "", "", null, new RequestCallback<PassportCommonBean>() {
            @Override
            public void onSuccess(PassportCommonBean bean) {
                Pair<Boolean, PassportCommonBean> data = checkCode(bean);
                LOGGER.log("gatewayAuth completed:" + data.first + "|" + data.second.getCode() + "|" + data.second.getMsg());

                if (data.first) {
                    // 绑定三方账号
                    if (data.second.isSucc()) {
                        mUserToken = data.second.getUserToken();
                        thirdBind(userToken, mUserToken);
                    } else {
                        callActionWith(ACTION_KEY_BIND_REGISTER, new Pair<Boolean, PassportCommonBean>(false, data.second));
                    }
                } else {
                    callActionWith(ACTION_KEY_BIND_REGISTER, data);
                }
            }

            @Override
            public void onError(Exception e) {
                LOGGER.d(TAG, "gatewayAuth:", e);
                callBindFailed();
            }
        }).execute();
    }

    /**
     * Final step: uses the mThirdType stored by whichever auth path ran, and sends its result,
     * positive or not, directly to the callback.
     */
    private void thirdBind(String thirdToken, String userTocken) {
        cancelRequest();

        request = AuthRequestFactory.thirdBind(mThirdType, thirdToken, userTocken, new RequestCallback<PassportCommonBean>() {
            @Override
            public void onSuccess(PassportCommonBean passportCommonBean) {
                Pair<Boolean, PassportCommonBean> data = checkCode(passportCommonBean);
                callActionWith(ACTION_KEY_BIND_REGISTER, data);
            }

            @Override
            public void onError(Exception e) {
                LOGGER.log("Request Code failed", e);
                callBindFailed();
            }
        }).execute();
    }

    @Override
    protected Pair<Boolean, PassportCommonBean> checkCode(PassportCommonBean bean) {
        // A null response becomes a failure with a generic bind-error bean. Otherwise the base
        // check runs and success follows isSucc.
        if (bean == null) {
            PassportCommonBean newBean = new PassportCommonBean();
            newBean.setMsg("三方绑定异常");
            return mapResponse(false, newBean);
        }
        super.checkCode(bean);
        if (bean.isSucc()) {
            return mapResponse(true, bean);
        }
        return mapResponse(false, bean);
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public <T> void callActionWith(int key, T data) {
        super.callActionWith(key, data);
        if (key == ACTION_KEY_BIND_REGISTER) {
            try {
                Pair<Boolean, PassportCommonBean> pair = (Pair<Boolean, PassportCommonBean>) data;
                LoginSDKBean loginBean = LoginDataBuilder.build(pair.second, null);
                if (pair.first && pair.second != null) {
                    UserCenter.getInstance().handleResetPwdSuccess(pair.second, mMobile);
                    ResultDispatcher.dispatch(23, true,
                            pair.second.getMsg(),loginBean);
                } else {
                    if (pair.second != null) {
                        ResultDispatcher.dispatch(23, false,
                                pair.second.getMsg(),loginBean);
                    } else {
                        LOGGER.d(TAG, "onUpdateUIElements:data first is false,and data.second is null");
                        ResultDispatcher.dispatch(23, false,
                                "绑定失败", loginBean);
                    }
                }

            } catch (Exception e) {
                LOGGER.d(TAG, "ThirdBindRegisterPresenter:", e);
            }
        }
    }
}
