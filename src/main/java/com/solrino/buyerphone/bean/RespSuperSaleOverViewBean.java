/*
 * Summarises a credit and deposit account together with coupon counts: credit limit, remaining
 * credit, deposit limit and remaining deposit as doubles, plus counts of usable, used and expired
 * coupons. RespSuperSaleDepositDetailBean holds the same-named deposit values as int, so copying
 * from here to there needs a cast that drops any fraction. Fields are stored as set, with no check
 * that a remaining amount stays within its limit.
 */
package com.solrino.buyerphone.bean;

public class RespSuperSaleOverViewBean {
    private double creditLimit;
    private double remainCredit;
    private double depositLimit;
    private double remainDeposit;
    private int usableCouponNumber;
    private int usedCouponNumber;
    private int expireCouponNumber;

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public double getRemainCredit() {
        return remainCredit;
    }

    public void setRemainCredit(double remainCredit) {
        this.remainCredit = remainCredit;
    }

    public double getDepositLimit() {
        return depositLimit;
    }

    public void setDepositLimit(double depositLimit) {
        this.depositLimit = depositLimit;
    }

    public double getRemainDeposit() {
        return remainDeposit;
    }

    public void setRemainDeposit(double remainDeposit) {
        this.remainDeposit = remainDeposit;
    }

    public int getUsableCouponNumber() {
        return usableCouponNumber;
    }

    public void setUsableCouponNumber(int usableCouponNumber) {
        this.usableCouponNumber = usableCouponNumber;
    }

    public int getUsedCouponNumber() {
        return usedCouponNumber;
    }

    public void setUsedCouponNumber(int usedCouponNumber) {
        this.usedCouponNumber = usedCouponNumber;
    }

    public int getExpireCouponNumber() {
        return expireCouponNumber;
    }

    public void setExpireCouponNumber(int expireCouponNumber) {
        this.expireCouponNumber = expireCouponNumber;
    }
}
