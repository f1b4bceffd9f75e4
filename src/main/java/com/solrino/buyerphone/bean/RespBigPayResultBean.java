package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it: the repayment page to open and the address it goes
 * to when the repayment succeeds.
 */
public class RespBigPayResultBean implements Serializable {
    private String url;
    private String success_url;

    public String getUrl() {
        return url;
    }

    public String getSuccess_url() {
        return success_url;
    }
}
