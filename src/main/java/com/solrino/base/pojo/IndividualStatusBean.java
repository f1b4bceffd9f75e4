/*
 * Carries a status code, a C2B-open flag, a numeric dealer level and a description, each exposed
 * read-only.
 */
package com.solrino.base.pojo;

public class IndividualStatusBean {
    private int status;
    private boolean openC2BStatus;
    private int dealerLevel;
    private String desc;

    public boolean isOpenC2BStatus() {
        return openC2BStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getDealerLevel() {
        return dealerLevel;
    }

    public String getDesc() {
        return desc;
    }
}
