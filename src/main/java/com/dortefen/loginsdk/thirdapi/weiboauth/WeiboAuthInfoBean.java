/*
 * Mutable holder for one Weibo authorization result: token, expiry, uid, refresh token and session
 * flag, plus a Context, consumer key and error message. IWeiboAuth implementations fill it through
 * the setters. WeiboSignInAuth hands back an empty instance when no bridge has been injected.
 */
package com.dortefen.loginsdk.thirdapi.weiboauth;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class WeiboAuthInfoBean {
    //授权信息
    String token;
    /**
     * Stays 0 unless setExpiresTime is called, so an empty bean reports 0.
     */
    long expiresTime;
    String uid;
    String refreshToken;
    /**
     * False unless setSessionValid(true) is called, so an empty bean reads as an invalid session.
     */
    boolean isSessionValid;

    //额外
    Context context;
    /**
     * Has no default and stays null until setConsumerKeySina is called.
     */
    String consumerKeySina;
    //异常信息
    String errorMessage;

    public String getConsumerKeySina() {
        return consumerKeySina;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSessionValid() {
        return isSessionValid;
    }

    public void setConsumerKeySina(String consumerKeySina) {
        this.consumerKeySina = consumerKeySina;
    }

    /**
     * The Context has no getter; toString is the only place in this class that reads it back.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSessionValid(boolean sessionValid) {
        isSessionValid = sessionValid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints every field, including the Context through its own toString, and null fields appear
     * as "null".
     */
    @Override
    public String toString() {
        return "WeiboAuthInfoBean{" +
                "token='" + token + '\'' +
                ", expiresTime=" + expiresTime +
                ", uid='" + uid + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", isSessionValid=" + isSessionValid +
                ", context=" + context +
                ", consumerKeySina='" + consumerKeySina + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
