/*
 * Adapts the phone verify-login presenter to the safeguard check that follows a password reset.
 * bindData takes the mobile and user id from the bundle, and the token code is kept empty on
 * attach and on every setTokenCode call. phoneSafeGuardLogin then sends the password through the
 * inherited requestSafeLogin. On success it finishes the reset in UserCenter and notifies external
 * callback codes -4 and -13.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;

public class PhoneSafeGuardLoginPresenter extends TelVerifyLoginPresenter {

    /**
     * Never changed in this class; finishResetPwd always receives true.
     */
    private boolean isAllowDestoryCallback = true;

    public PhoneSafeGuardLoginPresenter(Activity activity) {
        super(activity);
    }

    public void addResetPwdSafeLoginAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addSafeGuardLoginAction(action);
    }

    @Override
 	public void attach(Object view) {
         super.attach(view);
         // Clears any token code the parent set during attach.
         mTokenCode = "";
     }

    @Override
    public void bindData(Bundle bundle) {
        super.bindData(bundle);
        if(bundle != null){
            mMobile = bundle.getString("mobile");
            mUserId = bundle.getString("userid");
        }
    }

    @Override
    public void setTokenCode(String tokenCode) {
        // Phone Safe Guard Login don't need tokencode
        mTokenCode = "";
    }

    public void phoneSafeGuardLogin(String password) {
        mPassword = password;
        // Uses the mobile from bindData and an empty random code.
        requestSafeLogin(mMobile, mPassword, "");
    }

    @Override
    protected void onRequestSuccess(Pair<Boolean, PassportCommonBean> response) {

        UserCenter.getInstance().finishResetPwd(response.second, mUsername, isAllowDestoryCallback);
        
        // 告知外部给定callbackCode的回调请求结果
        LoginCallbackRegistry.notifyCallback(-4, true, "高危重置密码验证完成", response.second);
        // Fired after -4 with the same bean, so both callback codes see one result.
        LoginCallbackRegistry.notifyCallback(-13, true, "重定向URL请求完成", response.second);
    }

    @Override
    protected WuBaRequest<PassportCommonBean> safeVerifyLogin(String mobile, String password,
                                                              String randomCode,
                                                              String tokenCode,
                                                              String uid, RequestCallback<PassportCommonBean> callback) {
        // Builds and executes the request, adding the inherited image captcha code, key and slider
        // result to the given values.
        return AuthRequestFactory.createSafeVerifyLoginRequest(uid, mobile, password, randomCode, tokenCode, mImgVerifyCode, mImgVcodeKey,
                mSliderCodeReqBean, callback).execute();
    }
}
