/*
 * Carries deposit-account details as plain fields: an int account status, an error code and
 * message, the deposit limit and remaining deposit as whole numbers, and the allowed recharge
 * range as one string. Nothing is derived or checked; each getter returns exactly what its setter
 * last stored.
 */
package com.solrino.buyerphone.bean;

public class RespSuperSaleDepositDetailBean {
    private int accountStatus;
    private String errorCode;
    private String errMessage;
    private int depositLimit;// 保证金额度
    private int remainDeposit;// 剩余保证金
    /**
     * The range is kept as unparsed text, and any bounds in it are not checked against the int
     * deposit fields.
     */
    private String rechargeAmountScope;// 充值金额范围

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public int getDepositLimit() {
        return depositLimit;
    }

    public void setDepositLimit(int depositLimit) {
        this.depositLimit = depositLimit;
    }

    public int getRemainDeposit() {
        return remainDeposit;
    }

    public void setRemainDeposit(int remainDeposit) {
        this.remainDeposit = remainDeposit;
    }

    public String getRechargeAmountScope() {
        return rechargeAmountScope;
    }

    public void setRechargeAmountScope(String rechargeAmountScope) {
        this.rechargeAmountScope = rechargeAmountScope;
    }
}
