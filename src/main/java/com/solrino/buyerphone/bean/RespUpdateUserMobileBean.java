package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it: resultCode "0" when the buyer's mobile was changed.
 */
public class RespUpdateUserMobileBean implements Serializable {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
