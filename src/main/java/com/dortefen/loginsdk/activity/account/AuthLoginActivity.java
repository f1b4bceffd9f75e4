/*
 * Acts as an invisible middle step for authorization login (operation 34) and binding (operation
 * 38). On a fresh start onCreate reads the Request and runs a chain of checks: network, operation,
 * auth app source parameter, support and installation. Any failed check closes the screen at once
 * with a failure result. When all checks pass, authPending is set and the screen waits for the
 * LoginEventCallback, which is registered in onCreate and removed in onDestroy. onResume uses
 * loginState to notice a return with no callback and sends a cancel. authPending and loginState
 * survive recreation through the saved instance state.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.auth.AuthManager;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.AuthInfoBean;
import com.dortefen.loginsdk.model.AuthSchemeBean;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.thirdapi.ThirdPartyLoginManager;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.utils.NetworkUtil;

/**
 * @description 授权登录中间层
 */
public class AuthLoginActivity extends LoginBaseActivity implements View.OnClickListener {

    private final String TAG = AuthLoginActivity.class.getName();

    private Request mRequest;
    /**
     * Goes from -1 to 0 on the first onResume and to 1 when the auth token callback fires.
     * onResume cancels only while it is 0, so the callback setting 1 prevents a late cancel.
     */
    private int loginState = -1;//登录状态 login_success=1,not_signed=0

    /**
     * Becomes true only when operation 34 or 38 has a supported and installed auth app source.
     * onResume never cancels while it is false.
     */
    private boolean authPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, recreation included, because onResume and the callback both
        // read the request's operation and params.
        mRequest = ResultDispatcher.getRequest(getIntent());
        // The checks and their failure results run only on a fresh start. After recreation the
        // saved flags are restored instead, so the check and any failure result are not repeated.
        if (savedInstanceState == null) {
            checkAuthRequest();
        } else {
            authPending = savedInstanceState.getBoolean("authPending", false);
            loginState = savedInstanceState.getInt("loginState", -1);
        }

        // 注册监听
        LoginCallbackRegistry.addCallback(mSimpleLoginEventCallback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("authPending", authPending);
        outState.putInt("loginState", loginState);
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled here. It returns RESULT_CANCELED with the
        // launching intent through setResult, not through ResultDispatcher.
        int i = v.getId();
        if (i == R.id.title_left_btn) {
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }
    }

    /**
     * Every failing branch builds a PassportCommonBean from an ErrorCode and ends the activity.
     * Only the supported-and-installed branch leaves it open, with authPending set. With a
     * network, an operation other than 34 or 38 passes through untouched and authPending stays
     * false.
     */
    private void checkAuthRequest() {
        if (NetworkUtil.isNetworkAvailable()) {
            //针对绑定 和授权登录 检查scheme 是否合法 以及是否安装app,未安装app 不执行
            if (mRequest.getOperate() == 34
                    || mRequest.getOperate() == 38) {
                Bundle bundle = mRequest.getParams();
                if (bundle != null) {
                    // The source must be non-empty. For example, a bundle without this key yields
                    // code -4 and an immediate failure result.
                    String authAppSource = bundle.getString("com.dortefen:loginsdk:auth_app_source");
                    if (!TextUtils.isEmpty(authAppSource)) {
                        // Support is checked first, so an unsupported source ends with -138 and
                        // isAppInstalled is never called for it.
                        if(AuthManager.getInstance().isSupportAuth(authAppSource)) {
                            try {
                                // If isAppInstalled throws, the result is the same -135 as not
                                // installed, but it is sent through finishWithBean.
                                boolean isInstall = AuthManager.getInstance().isAppInstalled(authAppSource);
                                if (!isInstall) {
                                    PassportCommonBean passportCommonBean = new PassportCommonBean();
                                    passportCommonBean.setCode(-135);
                                    passportCommonBean.setMsg(ErrorCode.getErrorMsg(-135));
                                    ResultDispatcher.sendResult(Activity.RESULT_CANCELED,
                                            false, passportCommonBean.getMsg(), LoginDataBuilder.build(passportCommonBean, mRequest));
                                    finish();
                                } else {
                                    // The activity stays open. The outcome now comes either from
                                    // the registered callback or from onResume seeing a return
                                    // with no result.
                                    authPending = true;
                                }
                            } catch (Exception e) {
                                LOGGER.d(TAG, "auth exception :" + e.getMessage());
                                PassportCommonBean passportCommonBean = new PassportCommonBean();
                                passportCommonBean.setCode(-135);
                                passportCommonBean.setMsg(ErrorCode.getErrorMsg(-135));
                                finishWithBean(passportCommonBean);
                            }
                        } else {
                            LOGGER.d(TAG, "authAppSource is not support auth");
                            PassportCommonBean passportCommonBean = new PassportCommonBean();
                            passportCommonBean.setCode(-138);
                            passportCommonBean.setMsg(ErrorCode.getErrorMsg(-138));
                            finishWithBean(passportCommonBean);
                        }

                    } else {
                        LOGGER.d(TAG, "authAppSource is null");
                        PassportCommonBean passportCommonBean = new PassportCommonBean();
                        passportCommonBean.setCode(-4);
                        passportCommonBean.setMsg(ErrorCode.getErrorMsg(-4));
                        finishWithBean(passportCommonBean);
                    }
                } else {
                    LOGGER.d(TAG, "Bundle is null");
                    PassportCommonBean passportCommonBean = new PassportCommonBean();
                    passportCommonBean.setCode(-4);
                    passportCommonBean.setMsg(ErrorCode.getErrorMsg(-4));
                    finishWithBean(passportCommonBean);
                }
            }
        } else {
            // Without a network, every operation fails here with code 4, not only 34 and 38.
            PassportCommonBean passportCommonBean = new PassportCommonBean();
            passportCommonBean.setCode(4);
            passportCommonBean.setMsg(ErrorCode.getErrorMsg(4));
            ResultDispatcher.sendResult(Activity.RESULT_CANCELED,
                    false, passportCommonBean.getMsg(), LoginDataBuilder.build(passportCommonBean, mRequest));
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the auth app answers, onResume running with loginState 0 means the user came back
        // without a result, so a cancel result is sent and the screen closes.
        boolean isNotifySchemeLogin = mRequest.getOperate() == 34;
        boolean isBind = mRequest.getOperate() == 38;
        // Both cases also require authPending, so a request that never reached the auth app is not
        // cancelled here.
        if ((isNotifySchemeLogin | isBind) && authPending) {
            if (loginState == 0) {
                ResultDispatcher.sendCancelResult("取消操作",mRequest);
                finish();
            }
        }
        // Example: the first onResume after creation moves -1 to 0 and does not cancel. If the
        // auth app later hands control back without calling back, the next onResume finds 0 with
        // authPending true and cancels.
        if (loginState == -1){
            loginState = 0;
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the caller is also sent a cancel result through
        // ResultDispatcher.
        super.onBackPressed();
        ResultDispatcher.sendCancelResult("取消操作",mRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销监听
        LoginCallbackRegistry.removeCallback(mSimpleLoginEventCallback);
    }


    /**
     * Handles the auth app's answer and always sets loginState to 1 first. A result goes to
     * ThirdPartyLoginManager only when it is a successful AuthInfoBean with code 0, for operation
     * 34 or 38, whose params name a source that has an AuthSchemeBean. Every other path ends in
     * finishWithBean with the received bean.
     */
    private LoginEventCallback mSimpleLoginEventCallback = new LoginEventCallback() {
        /*
         * 授权登录返回结果
         */
        @Override
        public void onReceiveAuthTokenFinished(boolean isSuccess, String s, PassportCommonBean passportCommonBean) {
            super.onReceiveAuthTokenFinished(isSuccess, s, passportCommonBean);
            loginState = 1;
            if (isSuccess) {
                // 判断是否是授权请求返回
                if (passportCommonBean instanceof AuthInfoBean) {
                    // 请求类型
                    if (mRequest.getOperate() == 34 || mRequest.getOperate() == 38) {
                        Bundle bundle = mRequest.getParams();
                        if (bundle != null) {
                            String authAppSource = bundle.getString("com.dortefen:loginsdk:auth_app_source");
                            // The source is read again from the request params, so it is the same
                            // one that checkAuthRequest validated.
                            AuthSchemeBean authSchemeBean = AuthManager.getInstance().getAuthSchemeBean(authAppSource);
                            if (authSchemeBean != null) {
                                AuthInfoBean authInfoBean = (AuthInfoBean) passportCommonBean;
                                if (authInfoBean.getCode() == 0) {
                                    // 授权码操作
                                    String authCode = authInfoBean.getAuthCode();
                                    // Operation 34 is passed on as "login" and 38 as "bind", each
                                    // with the scheme bean's scheme. The activity then finishes
                                    // without sending a result itself.
                                    if (mRequest.getOperate() == 34) {
                                        ThirdPartyLoginManager.getInstance().handleAuthCode("login",
                                                mRequest, authCode, authSchemeBean.getScheme(), null);
                                    } else if (mRequest.getOperate() == 38) {
                                        ThirdPartyLoginManager.getInstance().handleAuthCode("bind",
                                                mRequest, authCode, authSchemeBean.getScheme(), null);
                                    }
                                    finish();
                                } else {
                                    finishWithBean(passportCommonBean);
                                    LOGGER.d(TAG, "onReceiveAuthTokenFinished:bundle is null");
                                }
                            } else {
                                finishWithBean(passportCommonBean);
                                LOGGER.d(TAG, "onReceiveAuthTokenFinished:authSchemeBean is null");
                            }
                        } else {
                            finishWithBean(passportCommonBean);
                            LOGGER.d(TAG, "onReceiveAuthTokenFinished:bundle is null");
                        }
                    } else {
                        finishWithBean(passportCommonBean);
                        LOGGER.d(TAG, "onReceiveAuthTokenFinished:getOperate is not AUTH_LOGIN");
                    }
                } else {
                    LOGGER.d(TAG, "onReceiveAuthTokenFinished:bean instanceof AuthInfoBean false");
                    finishWithBean(passportCommonBean);
                }
            } else {
                LOGGER.d(TAG, "onReceiveAuthTokenFinished:isSuccess is  false");
                finishWithBean(passportCommonBean);
            }
        }
    };


    /**
     * Ends failure paths with RESULT_CANCELED. A null bean is replaced by one with code -135, and
     * an empty message falls back to the text 登录失败, so the sent message is never empty.
     */
    private void finishWithBean(PassportCommonBean passportCommonBean) {
        if(passportCommonBean == null){
            LOGGER.d(TAG,"sendToTargetFailed:passportCommonBean is  null");
            passportCommonBean = new PassportCommonBean();
            passportCommonBean.setCode(-135);
            passportCommonBean.setMsg(ErrorCode.getErrorMsg(-135));
        }
        String errorMsg = passportCommonBean.getMsg();
        ResultDispatcher.sendResult(Activity.RESULT_CANCELED,
                false, TextUtils.isEmpty(errorMsg)?"登录失败":errorMsg, LoginDataBuilder.build(passportCommonBean, mRequest));
        finish();
    }
}
