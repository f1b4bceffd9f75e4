package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespLaPayBindCardInfoBean implements Serializable {
    private String bankName;
    private String bankNo;
    private String idCardNo;
    private String name;

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getName() {
        return name;
    }
}
