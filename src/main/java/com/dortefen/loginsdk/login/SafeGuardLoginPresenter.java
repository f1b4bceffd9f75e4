/*
 * Adapts the phone verify-login presenter to a high-risk check made by SMS verification code. The
 * request is built and executed through AuthRequestFactory with the inherited captcha fields. On
 * success it hands the bean and username to UserCenter.handleResetPwdSuccess. It also marks the
 * activity result OK and notifies external callback code -5.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.util.Pair;

import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;

public class SafeGuardLoginPresenter extends TelVerifyLoginPresenter {
    public SafeGuardLoginPresenter(Activity activity) {
        super(activity);
    }

    @Override
    protected void onRequestSuccess(Pair<Boolean, PassportCommonBean> response) {
        UserCenter.getInstance().handleResetPwdSuccess(response.second, mUsername);
        // Returns the activity's own intent as the result data with RESULT_OK; this needs an
        // attached activity.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        // 告知外部给定callbackCode的回调请求结果
        LoginCallbackRegistry.notifyCallback(-5, true, "验证码高危验证完成", response.second);
    }

    @Override
    protected WuBaRequest<PassportCommonBean> safeVerifyLogin(String mobile, String password,
                                                              String randomCode, String tokenCode, String uid,
                                                              RequestCallback<PassportCommonBean> callback) {
        // Builds and executes the request, adding the inherited image captcha code, key and slider
        // result, and returns it to the caller.
        return AuthRequestFactory.createSafeVerifyLoginRequest(uid, mobile, password, randomCode, tokenCode, mImgVerifyCode, mImgVcodeKey,
                mSliderCodeReqBean, callback).execute();
    }
}
