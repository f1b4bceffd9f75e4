/*
 * Mutable holder of a bind result's int code and message; the code defaults to 0 and the message
 * to null.
 */
package com.solrino.base.pojo;

public class AuctionBindBean {
    private int bussCode;
    private String bussMsg;

    public int getBussCode() {
        return bussCode;
    }

    public void setBussCode(int bussCode) {
        this.bussCode = bussCode;
    }


    public String getBussMsg() {
        return bussMsg;
    }

    public void setBussMsg(String bussMsg) {
        this.bussMsg = bussMsg;
    }
}
