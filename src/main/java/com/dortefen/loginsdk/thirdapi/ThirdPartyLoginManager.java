package com.dortefen.loginsdk.thirdapi;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.model.QQAuthInfoBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.thirdapi.qqauth.IQQAuthCallback;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;
import com.dortefen.loginsdk.thirdapi.weiboauth.IWeiboAuth;
import com.dortefen.loginsdk.thirdapi.weiboauth.WeiboAuthInfoBean;
import com.dortefen.loginsdk.thirdapi.weiboauth.WeiboSignInAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.IWXAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.WxAuthHelper;

/**
 * Third-party sign-in by the request's operate (11 WeChat, 24 QQ, 25 Weibo): the host's
 * injected SDK authorizes, then the passport signs in with that authorization.
 */
public class ThirdPartyLoginManager {
    public static final int OPERATE_WX = 11;
    public static final int OPERATE_QQ = 24;
    public static final int OPERATE_WEIBO = 25;
    /** Binding a QQ (9) or WeChat (10) account to the signed-in user (SocialBindActivity). */
    public static final int OPERATE_BIND_QQ = 9;
    public static final int OPERATE_BIND_WX = 10;
    private static final ThirdPartyLoginManager INSTANCE = new ThirdPartyLoginManager();

    public static ThirdPartyLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Request request, final ThirdApiCallback callback) {
        authorize(request.getOperate(), "login", callback);
    }

    /** Binds the account of the operate's third party to the signed-in user; other operates sign in. */
    public void execute(Request request, final ThirdApiCallback callback) {
        if (request.getOperate() == OPERATE_BIND_QQ) {
            authorize(OPERATE_QQ, "bind", callback);
        } else if (request.getOperate() == OPERATE_BIND_WX) {
            authorize(OPERATE_WX, "bind", callback);
        } else {
            login(request, callback);
        }
    }

    /** The third party authorizes, then the passport signs in ("login") or binds ("bind") with that authorization. */
    private void authorize(int operate, final String type, final ThirdApiCallback callback) {
        switch (operate) {
            case OPERATE_WX:
                if (!WxAuthHelper.isInject()) {
                    callback.onResult(false, "未初始化微信模块");
                    return;
                }
                WxAuthHelper.get().requestCode(new IWXAuth.IWXAuthCallback() {
                    @Override
                    public void onWXAuthFinished(int code, String msg, String authCode) {
                        if (code == ResultCode.OK) {
                            UserCenter.getInstance().bindByWX(type, authCode);
                        }
                        callback.onResult(code == ResultCode.OK, msg);
                    }
                });
                break;
            case OPERATE_QQ:
                if (!QqAuthHelper.isInject()) {
                    callback.onResult(false, "未初始化QQ模块");
                    return;
                }
                QqAuthHelper.get().getAuthInfo(new IQQAuthCallback() {
                    @Override
                    public void onQQAuthFinished(int code, String msg, QQAuthInfoBean info) {
                        if (code == ResultCode.OK && info != null) {
                            UserCenter.getInstance().qqLoginOrBind(type, info.getOpenId(), info.getAccess_token());
                        }
                        callback.onResult(code == ResultCode.OK, msg);
                    }
                });
                break;
            case OPERATE_WEIBO:
                WeiboSignInAuth.authorize(new IWeiboAuth.IWeiboAuthCalback() {
                    @Override
                    public void onWeiBoAuthFinished(int code, String errCode, WeiboAuthInfoBean info) {
                        if (code == ResultCode.OK && info != null) {
                            UserCenter.getInstance().sinaLoginOrBind(type, info.getToken(), info.getUid(), "", "");
                        }
                        callback.onResult(code == ResultCode.OK, errCode);
                    }
                });
                break;
            default:
                callback.onResult(false, "不支持的登录方式");
        }
    }

    /**
     * An auth code another app granted (AuthLoginActivity, operates 34 and 38): the passport signs
     * the user in with it ("login") or binds it to the signed-in account ("bind").
     */
    public void handleAuthCode(String type, Request request, String authCode, String scheme, ThirdApiCallback callback) {
        UserCenter.getInstance().loginOrBindByAccountAccess(authCode, scheme, type);
        if (callback != null) {
            callback.onResult(true, "");
        }
    }
}
