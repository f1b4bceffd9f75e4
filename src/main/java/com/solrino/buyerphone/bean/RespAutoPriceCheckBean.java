/*
 * Read-only holder for a flag, message, code and float activeLoanAmount; with no setters or
 * constructor, the class never assigns its fields, so they stay 0 or null unless filled in from
 * outside.
 */
package com.solrino.buyerphone.bean;

public class RespAutoPriceCheckBean {

    /**
     * isSupportLargeAmount : 1
     * message : 符合新条件的用户
     * code : 0
     */

    private int isSupportLargeAmount;
    private String message;
    private int code;

    private float activeLoanAmount;

    public int getIsSupportLargeAmount() {
        return isSupportLargeAmount;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public float getActiveLoanAmount() {
        return activeLoanAmount;
    }
}
