package com.dortefen.loginsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

import java.lang.ref.WeakReference;

/**
 * Starts the screen a Request asks for, and hands the flow's results to the host's
 * LoginCallbacks (registered with LoginClient) and to the SDK's own screens
 * (LoginCallbackRegistry). The first argument of a result is its kind: 0 login, 1 logout,
 * 4 PPU check, 5 user info, 7 password reset, 8 social bind, 17 web page, 27 auth.
 */
public class ResultDispatcher {
    private static final String TAG = "ResultDispatcher";
    /** The intent extra that carries the Request to the SDK's screens. */
    public static final String EXTRA_REQUEST = LoginParamsKey.PREFIX + ":request";

    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;
    public static final int TYPE_USER_INFO = 5;
    public static final int TYPE_RESET_PASSWORD = 7;
    public static final int TYPE_SOCIAL_BIND = 8;
    public static final int TYPE_CHECK_PPU = 4;
    public static final int TYPE_AJK_SWAP = 26;

    /** The account screen (login and register), UserAccountFragmentActivity. */
    static final String ACCOUNT_SCREEN = "com.dortefen.loginsdk.activity.account.UserAccountFragmentActivity";
    public static final int TYPE_AUTH = 27;
    /** The phone bind screen, PhoneBindOrUnbindActivity (operate 3, the host's "bind phone"). */
    static final String PHONE_BIND_SCREEN = "com.dortefen.loginsdk.activity.account.PhoneBindOrUnbindActivity";
    /** The SDK's web page, UserCommonWebActivity (operate 22: the url and title the request carries). */
    static final String WEB_SCREEN = "com.dortefen.loginsdk.activity.account.UserCommonWebActivity";
    /** The phone code login, PhoneDynamicLoginActivity (operate 21, the login screen's "phone login"). */
    static final String PHONE_LOGIN_SCREEN = "com.dortefen.loginsdk.activity.account.PhoneDynamicLoginActivity";
    /** The carrier one-tap login, GatewayLoginActivity (operate 33, when a carrier gateway is found). */
    static final String GATEWAY_LOGIN_SCREEN = "com.dortefen.loginsdk.activity.account.gatewaylogin.GatewayLoginActivity";
    /** Sign-in (operate 34) or binding (38) through another app's auth, AuthLoginActivity. */
    static final String AUTH_LOGIN_SCREEN = "com.dortefen.loginsdk.activity.account.AuthLoginActivity";
    /** The chooser of a third-party account to bind, SocialBindActivity (operate 12). */
    static final String SOCIAL_BIND_SCREEN = "com.dortefen.loginsdk.activity.account.SocialBindActivity";

    /**
     * Opens the screen for the request's operate; false when the SDK has none for it.
     */
    public static boolean dispatch(Context context, Request request) {
        String target;
        String tag = null;
        switch (request.getOperate()) {
            case 1:
            case 35:
                target = ACCOUNT_SCREEN;
                break;
            case 2:
                target = ACCOUNT_SCREEN;
                tag = "register";
                break;
            case 3:
                target = PHONE_BIND_SCREEN;
                break;
            case 12:
                target = SOCIAL_BIND_SCREEN;
                break;
            case 21:
                target = PHONE_LOGIN_SCREEN;
                break;
            case 22:
                target = WEB_SCREEN;
                break;
            case 33:
                target = GATEWAY_LOGIN_SCREEN;
                break;
            case 34:
            case 38:
                target = AUTH_LOGIN_SCREEN;
                break;
            default:
                return false;
        }
        Intent intent = new Intent().setClassName(context, target);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        intent.putExtra(EXTRA_REQUEST, request);
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        if (request.getOperate() == 3) {
            intent.putExtra("BIND", "bind");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the screen for a request started from inside the SDK. */
    public static void startRequest(Context context, Request request) {
        if (!dispatch(context, request)) {
            dispatchResult(0, false, "服务不支持", com.dortefen.loginsdk.model.LoginDataBuilder.build(null, request));
        }
    }

    /** The Request an SDK screen was started with; a plain login request when it has none. */
    public static Request getRequest(Intent intent) {
        Request request = intent != null ? (Request) intent.getParcelableExtra(EXTRA_REQUEST) : null;
        return request != null ? request : new Request.Builder().setOperate(1).create();
    }

    public static void dispatch(int type, boolean success, String msg) {
        dispatchResult(type, success, msg, null);
    }

    public static void dispatchSimpleResult(int type, boolean success, String msg) {
        dispatch(type, success, msg);
    }

    public static void dispatch(int type, boolean success, String msg, LoginSDKBean bean) {
        dispatchResult(type, success, msg, bean);
    }

    public static void dispatchLoginResult(int type, boolean success, String msg, LoginSDKBean bean) {
        dispatchResult(type, success, msg, bean);
    }

    /** The user left the flow: a login failure with code 101 (LoginSDKBean.CODE_CANCEL_OPERATION). */
    public static void dispatchCancel(String msg, Request request) {
        PassportCommonBean bean = new PassportCommonBean();
        bean.setCode(LoginSDKBean.CODE_CANCEL_OPERATION);
        bean.setMsg(msg);
        dispatchResult(TYPE_LOGIN, false, msg, com.dortefen.loginsdk.model.LoginDataBuilder.build(bean, request));
    }

    public static void dispatchExit(String msg, Request request) {
        dispatchCancel(msg, request);
    }

    public static void notifyExit(String msg, Request request) {
        dispatchCancel(msg, request);
    }

    public static void notifyResult(int type, boolean success, String msg, LoginSDKBean bean) {
        dispatchResult(type, success, msg, bean);
    }

    public static void reportFailure(String msg, Request request) {
        dispatchLoginError(msg, request);
    }

    /** A phone code request ended: the host's onSMSCodeSendFinished with the code and token. */
    public static void dispatchPhoneCodeStatus(boolean success, String msg, int code, String tokenCode) {
        for (LoginCallback callback : callbacks()) {
            callback.onSMSCodeSendFinished(success, msg, code, tokenCode);
        }
    }

    /** Tells the host of a failure it may want to log. */
    public static void dispatchLoginError(String msg, Request request) {
        for (LoginCallback callback : callbacks()) {
            callback.onInstantErrorLog(request != null ? request.getOperate() : 0, msg, null, null);
        }
    }

    /**
     * After a successful login on a screen: the screen closes (the result itself has gone out with
     * dispatchLoginResult). Returns the timer that closes it later, or null when it closed now.
     */
    public static CountDownTimer deliverLoginResult(Activity activity, LoginSDKBean bean, Request request,
                                                    RequestLoadingView loadingView) {
        if (loadingView != null) {
            loadingView.stateToNormal();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        return null;
    }

    /** The result a finance login page's success hands to startCountDown. */
    public static LoginSDKBean buildCountDownRequest(Activity activity, String msg, Request request) {
        return com.dortefen.loginsdk.model.LoginDataBuilder.buildBean(msg, request);
    }

    /** A finance login page signed in: its screen closes as after any login (deliverLoginResult). */
    public static CountDownTimer startCountDown(Activity activity, LoginSDKBean bean, Request request) {
        return deliverLoginResult(activity, bean, request, null);
    }

    /** A finance login page failed: the host hears a failed login. */
    public static void dispatchLoginResult(String msg, Request request) {
        dispatchResult(TYPE_LOGIN, false, msg, com.dortefen.loginsdk.model.LoginDataBuilder.buildBean(msg, request));
    }

    /** A finance login page was closed: the host hears the cancel. */
    public static void dispatchMessage(String msg, Request request) {
        dispatchCancel(msg, request);
    }

    /** A phone code was sent (or not): the host's onSMSCodeSendFinished. */
    public static void dispatchPhoneCodeResult(boolean success, String msg, VerifyMsgBean bean) {
        for (LoginCallback callback : callbacks()) {
            callback.onSMSCodeSendFinished(success, msg, bean);
        }
    }

    public static void dispatchResult(int type, boolean success, String msg, LoginSDKBean bean) {
        LOGGER.d(TAG, "dispatchResult type:" + type + " success:" + success + " msg:" + msg);
        if (type == TYPE_LOGIN) {
            LoginCallbackRegistry.notifyLogin(success, msg, null);
        }
        for (LoginCallback callback : callbacks()) {
            switch (type) {
                case TYPE_LOGIN:
                    callback.onLoginFinished(success, msg, bean);
                    callback.onLogin58Finished(success, msg, bean);
                    break;
                case TYPE_LOGOUT:
                    callback.onLogoutFinished(success, msg);
                    break;
                case TYPE_USER_INFO:
                    callback.onFetchUserInfoFinished(success, msg, bean);
                    break;
                case TYPE_RESET_PASSWORD:
                    callback.onResetPasswordFinished(success, msg);
                    break;
                case TYPE_SOCIAL_BIND:
                    callback.onSocialAccountBound(success, msg);
                    break;
                case TYPE_AUTH:
                    callback.onAuthFinished(success, msg, bean);
                    break;
                case TYPE_AJK_SWAP:
                    callback.onAjkSwapTicketFinished(success, msg, bean);
                    break;
                case TYPE_CHECK_PPU:
                    callback.onCheckPPUFinished(success, msg, bean);
                    break;
                default:
                    callback.onBizFunctionFinished(success, msg, bean);
                    break;
            }
        }
    }

    public static void sendResult(int type, boolean success, String msg, LoginSDKBean bean) {
        dispatchResult(type, success, msg, bean);
    }

    public static void sendCancelResult(String msg, Request request) {
        dispatchCancel(msg, request);
    }

    /** An auth request of another app ended: the host's onAuthTokenFinished with the auth code. */
    public static void dispatchAuthResult(boolean success, String msg, ResponseAuthBean bean) {
        for (LoginCallback callback : callbacks()) {
            callback.onAuthTokenFinished(success, msg, bean);
        }
    }

    public static void dispatchResult(boolean success, String msg, ResponseAuthBean bean) {
        dispatchAuthResult(success, msg, bean);
    }

    private static java.util.List<LoginCallback> callbacks() {
        java.util.List<LoginCallback> list = new java.util.ArrayList<>();
        WeakReference<LoginCallback>[] refs = LoginClient.getRegisteredCallback();
        if (refs != null) {
            for (WeakReference<LoginCallback> ref : refs) {
                LoginCallback callback = ref != null ? ref.get() : null;
                if (callback != null) {
                    list.add(callback);
                }
            }
        }
        return list;
    }
}
