/*
 * Mutable holder of two address strings, mobileurl and socketurl, with plain getters and setters;
 * both start null.
 */
package com.solrino.base.pojo;

public class AuctionHttpBean {
    private String mobileurl;
    private String socketurl;

    public String getMobileurl() {
        return mobileurl;
    }

    public void setMobileurl(String mobileurl) {
        this.mobileurl = mobileurl;
    }

    public String getSocketurl() {
        return socketurl;
    }

    public void setSocketurl(String socketurl) {
        this.socketurl = socketurl;
    }
}
