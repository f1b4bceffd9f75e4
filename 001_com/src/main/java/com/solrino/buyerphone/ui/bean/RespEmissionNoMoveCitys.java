package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespEmissionNoMoveCitys implements Serializable {
    private String data;
    private String result;

    public String getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
