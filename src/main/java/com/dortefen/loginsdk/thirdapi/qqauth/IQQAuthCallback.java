package com.dortefen.loginsdk.thirdapi.qqauth;

import com.dortefen.loginsdk.model.QQAuthInfoBean;

/**
 * The host's QQ authorization answer: a ResultCode and, on OK, the QQ account's token.
 */
public interface IQQAuthCallback {
    void onQQAuthFinished(int code, String msg, QQAuthInfoBean info);
}
