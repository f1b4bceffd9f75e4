package com.evnero.personalmodule.bean;

/**
 * The server's answer to sending the car owner a viewing-confirmation code: the owner's mobile
 * the code went to and how long the code lives (seconds).
 */
public class SendMessageBean {
    private String mobile;
    private int expire;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
