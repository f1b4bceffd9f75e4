/*
 * Holds a price response: a message, an int msgtype, a brand logo and a list of RespPriceInfo
 * entries, each with a plain getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespPriceList {
    private String msg;
    /**
     * Null until setData runs. Each RespPriceInfo also carries its own logo, separate from
     * brandLogo here.
     */
    private List<RespPriceInfo> data;
    private int msgtype;
    private String brandLogo;

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RespPriceInfo> getData() {
        return data;
    }

    public void setData(List<RespPriceInfo> data) {
        this.data = data;
    }
}
