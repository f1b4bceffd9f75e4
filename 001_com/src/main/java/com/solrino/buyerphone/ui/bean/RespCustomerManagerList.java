package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespCustomerManagerList implements Serializable {
    private String data;
    private String message;
    private String result;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getdata() {
        return data;
    }
}
