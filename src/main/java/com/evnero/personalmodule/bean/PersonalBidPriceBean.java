/*
 * Holds the outcome of a bid price check: fee amounts as strings, an activity flag, whether the
 * margin suffices and how much to top up. Fields are plain get/set pairs with no validation.
 */
package com.evnero.personalmodule.bean;

public class PersonalBidPriceBean {

    private String bidId;
    private String afterReduceFee;
    private String totalFee;
    private String tradeFee;
    private int hasActivity;
    // 保证金是否充足 - 1:保证金充足 0:保证金不足（不允许出价）
    private boolean marginEnough;
    private boolean feeChange;
    // 充值至可出价金额
    private Integer chargeAtLeast;

    /**
     * False by default, so a bean whose flag was never set reads as margin not enough, which the
     * field comment treats as not allowed to bid.
     */
    public boolean isMarginEnough() {
        return marginEnough;
    }

    public void setMarginEnough(boolean marginEnough) {
        this.marginEnough = marginEnough;
    }

    /**
     * Boxed, so an absent amount stays null; unboxing a null result into an int throws
     * NullPointerException.
     */
    public Integer getChargeAtLeast() {
        return chargeAtLeast;
    }

    public void setChargeAtLeast(Integer chargeAtLeast) {
        this.chargeAtLeast = chargeAtLeast;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public boolean isFeeChange() {
        return feeChange;
    }

    public void setFeeChange(boolean feeChange) {
        this.feeChange = feeChange;
    }

    public String getAfterReduceFee() {
        return afterReduceFee;
    }

    public void setAfterReduceFee(String afterReduceFee) {
        this.afterReduceFee = afterReduceFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public int getHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(int hasActivity) {
        this.hasActivity = hasActivity;
    }
}
