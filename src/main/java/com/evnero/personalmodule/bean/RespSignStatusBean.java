package com.evnero.personalmodule.bean;

/**
 * The contract's signing state for a held car: status 1 when the buyer agreement is signed, 3
 * when both are; the page to sign at.
 */
public class RespSignStatusBean {
    private int status;
    private String signUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
