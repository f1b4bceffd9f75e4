/*
 * Carries two amounts as strings and an int result, each with a getter and setter, without
 * extending BaseBean.
 */
package com.solrino.buyerphone.ui.bean;

public class RespRepaymentSure {


    /**
     * Amounts are held as text, so any arithmetic on them needs the caller to parse them first.
     */
    private String availableAmount;
    private String payAmount;
    private int payResult;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }
}
