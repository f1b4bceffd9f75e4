/*
 * Holds the three fields shared by payment and recharge orders; both clients copy them into the
 * SDK order under the keys appid, buyAccountId and cookie.
 */
package com.obnotra.pay.order;

import java.io.Serializable;

/**
 * Serializable, so subclass fields are written too when an order is serialized.
 */
public class BaseOrder implements Serializable {

    private String appId; //公共参数—平台标识
    private String buyAccountId; //公共参数—用户无痕用户id
    private String cookie; //公共参数——用户登录信息

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBuyAccountId() {
        return buyAccountId;
    }

    public void setBuyAccountId(String buyAccountId) {
        this.buyAccountId = buyAccountId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

}
