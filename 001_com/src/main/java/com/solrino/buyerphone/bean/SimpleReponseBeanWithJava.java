package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class SimpleReponseBeanWithJava implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
