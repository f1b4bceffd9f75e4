package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it: the signed-in buyer's mobile, resultCode "0" on success.
 */
public class RespGetUserMobileBean implements Serializable {
    private String resultCode;
    private String resultMsg;
    private String mobile;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getMobile() {
        return mobile;
    }
}
