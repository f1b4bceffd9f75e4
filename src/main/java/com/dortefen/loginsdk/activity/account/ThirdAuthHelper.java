package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.model.QQAuthInfoBean;
import com.dortefen.loginsdk.model.ThirdAuthInfo;
import com.dortefen.loginsdk.thirdapi.ResultCode;
import com.dortefen.loginsdk.thirdapi.qqauth.IQQAuthCallback;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;

/**
 * Asks the host's QQ module (QqAuthHelper) to authorize its user and hands the token, nickname,
 * avatar and open id to the callback. Without a QQ module the authorization fails at once.
 */
public class ThirdAuthHelper {

    public interface Callback {
        void onAuthFinished(boolean success, String msg, ThirdAuthInfo info);
    }

    private final Activity activity;

    public ThirdAuthHelper(Activity activity) {
        this.activity = activity;
    }

    /** Starts the authorization; the callback gets its outcome. */
    public void setCallback(final Callback callback) {
        if (!QqAuthHelper.isInject()) {
            callback.onAuthFinished(false, "未初始化QQ模块", null);
            return;
        }
        QqAuthHelper.get().getAuthInfo(new IQQAuthCallback() {
            @Override
            public void onQQAuthFinished(int code, String msg, QQAuthInfoBean info) {
                if (code == ResultCode.OK && info != null) {
                    callback.onAuthFinished(true, msg,
                            new ThirdAuthInfo(info.getAccess_token(), info.getNickName(), info.getHead(), info.getOpenId()));
                } else {
                    callback.onAuthFinished(false, msg, null);
                }
            }
        });
    }

    /** The host's QQ module answers through its callback, so the screen's results need nothing here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
