package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it: ongoing 1 when a repayment order is still open, with
 * its page and success address.
 */
public class RespUnfinishedOrderBean implements Serializable {
    private int ongoing;
    private String url;
    private String success_url;

    public int getOngoing() {
        return ongoing;
    }

    public String getUrl() {
        return url;
    }

    public String getSuccess_url() {
        return success_url;
    }
}
