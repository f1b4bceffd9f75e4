/*
 * Holds a large-amount support flag, message, code and activeLoanAmount; only the flag has a
 * setter, so the other three stay 0 or null unless assigned from outside the class.
 */
package com.solrino.buyerphone.bean;

/**
 * Description: 大额度是否显示引导开通
 **/
public class RespIsSupportLargeAmountBean {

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

    public void setIsSupportLargeAmount(int isSupportLargeAmount) {
        this.isSupportLargeAmount = isSupportLargeAmount;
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
