/*
 * Holds a deposit account snapshot with balance, frozen, bid and withdraw amounts as strings, plus
 * a completeness check.
 */
package com.evnero.personalmodule.bean;

import android.text.TextUtils;

public class RespPersonalDepositBean {

    private String currActiveBalance;
    private String currFreeze;
    private String amount;
    private String canBidAmount;
    private String remark;
    private String canDrawAmount;
    // 1. 可提现 0.不可提现
    private String withdrawStatus;

    /**
     * Returns "" instead of null, as does getCurrFreeze; the other getters pass null through.
     */
    public String getCurrActiveBalance() {
        return currActiveBalance == null ? "" : currActiveBalance;
    }

    public void setCurrActiveBalance(String currActiveBalance) {
        this.currActiveBalance = currActiveBalance;
    }

    public String getCurrFreeze() {
        return currFreeze == null ? "" : currFreeze;
    }

    public void setCurrFreeze(String currFreeze) {
        this.currFreeze = currFreeze;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCanBidAmount() {
        return canBidAmount;
    }

    public void setCanBidAmount(String canBidAmount) {
        this.canBidAmount = canBidAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCanDrawAmount() {
        return canDrawAmount;
    }

    public void setCanDrawAmount(String canDrawAmount) {
        this.canDrawAmount = canDrawAmount;
    }

    /**
     * Text code, 1 or 0 per the field comment, so compare it as "1".
     */
    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    /**
     * True when any of six fields is null or empty; remark is not checked. For example, a response
     * with all amounts filled but withdrawStatus missing gives true. It reads the fields directly,
     * so the "" fallback of the two getters does not hide a null here.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(currActiveBalance)
                || TextUtils.isEmpty(currFreeze)
                || TextUtils.isEmpty(amount)
                || TextUtils.isEmpty(canBidAmount)
                || TextUtils.isEmpty(canDrawAmount)
                || TextUtils.isEmpty(withdrawStatus);
    }
}
