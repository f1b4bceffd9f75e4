/*
 * Submits a new password for a flagged account, then follows the redirect URL the server returns.
 * ressurePwd sends the password with the token and warn key from the bundle and any captcha data.
 * When the server answers with code 0 and a non-empty directUrl, handleSafeLoginAfterApi requests
 * that URL, and its success hands the bean to UserCenter.handleJumpSuccess. Every outcome reaches
 * UI actions under ACTION_KEY_RESSURE_PWD as a Pair. The request field holds the one call in
 * flight, and exit cancels it and reports a jump exception.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.utils.UrlUtils;

/**
 * 重置密码Presenter
 */
public class RessurePasswordPresenter extends LoginRxBasePresenter {

    protected final int ACTION_KEY_RESSURE_PWD = 11;

    /**
     * This field and mToken come from the bundle in bindData and stay null when the keys are
     * absent.
     */
    private String mWarnKey;
    private String mToken;
    private String mPassword;

    private String mVcode;//用户输入的验证码
    private String mVcodekey;//请求验证码接口返回的key

    private CaptchaResult mSliderCodeReqBean;

    /**
     * Holds whichever call is in flight, first the password request and then the redirect request,
     * so cancelRequest stops either.
     */
    private WuBaRequest request;

    public RessurePasswordPresenter(Activity activity) {
        super();
        setActivity(activity);
    }

    public void addRessurePwdAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addActionWith(ACTION_KEY_RESSURE_PWD, action);
    }

    @Override
    public void bindData(Bundle bundle) {
        super.bindData(bundle);
        if (bundle != null) {
            mToken = bundle.getString("token");
            mWarnKey = bundle.getString("warnkey");
        }
    }

    @Override
    public void setActivity(Activity activity) {
        // Rebinding the captcha listener here means every setActivity call, including the one in
        // the constructor, installs it.
        super.setActivity(activity);
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onBack2() {

            }

            @Override
            public void onImageCodeSubmitted(String imgVerifyCode, String imgVcodeKey, Object obj) {
                mVcode = imgVerifyCode;
                mVcodekey = imgVcodeKey;
                // An image captcha answer drops any earlier slider result, so only the image code
                // and key go with the retry.
                mSliderCodeReqBean = null;
                ressurePwd(mPassword);
            }

            @Override
            public void onCancel(Object obj) {

            }

            @Override
            public void onSliderVerified(int slideBtnVerifyErrCode, CaptchaResult captchaResult) {
                // Only code 1 retries; any other slider code leaves the request unsent.
                if (slideBtnVerifyErrCode == 1) {
                    //滑动按钮验证码验证成功，继续走登录逻辑
                    mSliderCodeReqBean = captchaResult;
                    ressurePwd(mPassword);
                }
            }
        });
    }

    /**
     * 请求重置密码接口
     *
     * @param password
     */
    public void ressurePwd(String password) {
        mPassword = password;
        // Cancels any earlier request before the new one replaces the field.
        cancelRequest();
        request = AuthRequestFactory.createRessurePwdRequest(mToken, mPassword, mVcode, mVcodekey, mWarnKey, mSliderCodeReqBean, new RequestCallback<PassportCommonBean>() {

            @Override
            public void onSuccess(PassportCommonBean passportCommonBean) {
                Pair<Boolean, PassportCommonBean> result = checkCode(passportCommonBean);
                // Example: code 0 with a bean gives (true, bean) from checkCode, which leads to
                // the redirect step; any other code is dispatched as it stands.
                if (result.first && result.second != null) {
                    final String directUrl = result.second.getDirectUrl();
                    if (!TextUtils.isEmpty(directUrl)) {
                        // 处理接口的定向URL网络请求
                        handleSafeLoginAfterApi(directUrl);
                    } else {
                        LOGGER.w("请求确认密码接口定向URL接口失败!原因是定向URL为空");
                        // 不需要进行下一步的定向URL请求，分发登录结果
                        callActionWith(ACTION_KEY_RESSURE_PWD, mapResponse(false, result.second));
                    }
                } else {
                    // 校验登录结果失败
                    callActionWith(ACTION_KEY_RESSURE_PWD, result);
                }
            }

            @Override
            public void onError(Exception e) {
                LOGGER.w("请求确认密码接口失败!", e);
                callActionWith(ACTION_KEY_RESSURE_PWD, new Pair(false, null));
            }
        }).execute();
    }

    /**
     * 处理经过密码接口后的定向URL请求
     *
     * @param directUrl 定向URL地址
     */
    private void handleSafeLoginAfterApi(String directUrl) {
        request = AuthRequestFactory.requestDirectUrl(UrlUtils.normalizeUrl(directUrl), new RequestCallback<PassportCommonBean>() {

            @Override
            public void onSuccess(PassportCommonBean passportCommonBean) {
                Pair<Boolean, PassportCommonBean> result = checkCode(passportCommonBean);
                // 校验登录结果
                if (result != null && result.first && result.second != null) {
                    LOGGER.log("请求确认密码定向接口完成，结果:" + result.first + "|" + result.second.getCode() + "|" + result.second.getMsg());
                    onRequestSuccess(result);
                }

                // 分发登录结果
                callActionWith(ACTION_KEY_RESSURE_PWD, result);

            }

            @Override
            public void onError(Exception e) {
                LOGGER.w("请求确认密码定向接口失败!", e);
                callActionWith(ACTION_KEY_RESSURE_PWD, new Pair(false, null));
            }
        }).execute();
    }

    /**
     * 定向接口请求成功后的处理
     *
     * @param response 接口请求结果
     */
    private void onRequestSuccess(Pair<Boolean, PassportCommonBean> response) {
        UserCenter.getInstance().handleJumpSuccess(response.second);
    }

    @Override
    protected Pair<Boolean, PassportCommonBean> checkCode(PassportCommonBean passportCommonBean) {
        if (passportCommonBean != null) {
            // Runs the base check for non-null beans and discards its return value; only code 0
            // maps to true.
            super.checkCode(passportCommonBean);

            if (passportCommonBean.getCode() == 0) {
                return mapResponse(true, passportCommonBean);
            }
        } else {
            LOGGER.w("请求确认密码接口失败！原因：PassportCommonBean = null");
        }
        return mapResponse(false, passportCommonBean);
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        cancelRequest();
        // Leaving the screen reports a jump exception with no exception object.
        UserCenter.getInstance().handleJumpException(null);
    }

}
