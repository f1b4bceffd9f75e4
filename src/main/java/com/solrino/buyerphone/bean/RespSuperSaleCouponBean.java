/*
 * Holds one coupon record as plain fields with no validation: a numeric id, a float amount, the
 * order number it came from, the order number and time of its use, and an expiry date. The dates
 * are kept as text in whatever format the producer supplied.
 */
package com.solrino.buyerphone.bean;

public class RespSuperSaleCouponBean {
    private String sourceOrderNumber;
    private String usedTime;
    private float amount;
    private long couponId;
    private String usedOrderNumber;
    private String expiredDate;
    /**
     * Selection state, exposed by isSelected and setSelected as the bean property selected. It
     * defaults to false until setSelected is called.
     */
    private boolean isSelected;
    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getSourceOrderNumber() {
        return sourceOrderNumber;
    }

    public void setSourceOrderNumber(String sourceOrderNumber) {
        this.sourceOrderNumber = sourceOrderNumber;
    }

    public String getUsedOrderNumber() {
        return usedOrderNumber;
    }

    public void setUsedOrderNumber(String usedOrderNumber) {
        this.usedOrderNumber = usedOrderNumber;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
