package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespCheckMobileInfoBean implements Serializable {
    private String resultCode;
    private String resultMsg;
    private String sign;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSign() {
        return sign;
    }
}
