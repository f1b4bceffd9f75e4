package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespCarbuy implements Serializable {
    private String boughtCarList;

    public String getBoughtCarList() {
        return boughtCarList;
    }
}
