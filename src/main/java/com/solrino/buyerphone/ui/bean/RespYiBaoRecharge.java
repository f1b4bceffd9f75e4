package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespYiBaoRecharge implements Serializable {
    private String orderNo;
    private String payUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
