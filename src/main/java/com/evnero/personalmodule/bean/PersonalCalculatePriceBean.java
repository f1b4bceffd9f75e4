/*
 * Holds one price calculation: bid price, first and final payment amounts, fees and ratio as
 * strings, plus an activity flag and the discount granted through it.
 */
package com.evnero.personalmodule.bean;

public class PersonalCalculatePriceBean {
    /**
     * Amounts are kept as text, so any arithmetic on them needs parsing first, and an unset value
     * is null rather than zero.
     */
    private String bidPrice;
    private String firstPayAmount;
    private String finalPayAmount;
    private String totalFee;
    private String afterReduceFee;
    private String tradeFee;
    private String ratio;
    private int hasActivity;  //	是否有参与活动，1有，0没有,
    private int discountedPrice; //	参与活动并且减免费用金额

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(String firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getAfterReduceFee() {
        return afterReduceFee;
    }

    public void setAfterReduceFee(String afterReduceFee) {
        this.afterReduceFee = afterReduceFee;
    }

    /**
     * Returns 0 both when no activity applies and when the value was never set; the two cases
     * can't be told apart.
     */
    public int getHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(int hasActivity) {
        this.hasActivity = hasActivity;
    }

    /**
     * Whole-number int, unlike the string amounts; it matters together with hasActivity 1, and
     * reads 0 when unset.
     */
    public int getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(int discountedPrice) {
        this.discountedPrice = discountedPrice;
    }
}
