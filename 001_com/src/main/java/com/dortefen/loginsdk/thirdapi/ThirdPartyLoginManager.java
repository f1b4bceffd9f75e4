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
    private static final ThirdPartyLoginManager INSTANCE = new ThirdPartyLoginManager();

    public static ThirdPartyLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Request request, final ThirdApiCallback callback) {
        switch (request.getOperate()) {
            case OPERATE_WX:
                if (!WxAuthHelper.isInject()) {
                    callback.onResult(false, "未初始化微信模块");
                    return;
                }
                WxAuthHelper.get().requestCode(new IWXAuth.IWXAuthCallback() {
                    @Override
                    public void onWXAuthFinished(int code, String msg, String authCode) {
                        if (code == ResultCode.OK) {
                            UserCenter.getInstance().bindByWX("login", authCode);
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
                            UserCenter.getInstance().qqLoginOrBind("login", info.getOpenId(), info.getAccess_token());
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
                            UserCenter.getInstance().sinaLoginOrBind("login", info.getToken(), info.getUid(), "", "");
                        }
                        callback.onResult(code == ResultCode.OK, errCode);
                    }
                });
                break;
            default:
                callback.onResult(false, "不支持的登录方式");
        }
    }
}
