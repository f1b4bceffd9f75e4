/*
 * Mutable holder of five strings for one registered user: sign, tvaId, tvuId, phone number and
 * login name, each null until its setter runs. AuctionWeatherRegisterBean nests one of these as
 * its userInfo.
 */
package com.solrino.base.pojo;

public class AuctionRegisterBean {
    private String sign;
    private String tvaId;
    private String tvuId;
    private String mobilephonenumber;
    private String loginName;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTvaId(String tvaId) {
        this.tvaId = tvaId;
    }

    public String getTvaId() {
        return tvaId;
    }

    public String getTvuId() {
        return tvuId;
    }

    public void setTvuId(String tvuId) {
        this.tvuId = tvuId;
    }

    public String getMobilephonenumber() {
        return mobilephonenumber;
    }

    public void setMobilephonenumber(String mobilephonenumber) {
        this.mobilephonenumber = mobilephonenumber;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
