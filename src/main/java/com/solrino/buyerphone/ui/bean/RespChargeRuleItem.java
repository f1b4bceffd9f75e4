/*
 * Describes one row of a fee rule: type codes as Integer, bounds, rate and fee as Double, and a
 * remark String, each with a plain getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

public class RespChargeRuleItem {

    /**
     * All numeric fields are boxed, so each can be null; unboxing a null, as in int t =
     * getBarginFeeType(), throws a NullPointerException.
     */
    private Integer barginFeeType;
    private Integer chargeFeeType;
    /**
     * highNumber and lowerNumber are set independently, and nothing here checks that lowerNumber
     * is not above highNumber.
     */
    private Double highNumber;
    private Double lowerNumber;
    private Integer mainCityType;
    /**
     * premiumRate and transferFee are stored as given, with no rounding or range check.
     */
    private Double premiumRate;
    private Double transferFee;
    private String remark;

    public Integer getBarginFeeType() {
        return barginFeeType;
    }

    public void setBarginFeeType(Integer barginFeeType) {
        this.barginFeeType = barginFeeType;
    }

    public Integer getChargeFeeType() {
        return chargeFeeType;
    }

    public void setChargeFeeType(Integer chargeFeeType) {
        this.chargeFeeType = chargeFeeType;
    }

    public Double getHighNumber() {
        return highNumber;
    }

    public void setHighNumber(Double highNumber) {
        this.highNumber = highNumber;
    }

    public Double getLowerNumber() {
        return lowerNumber;
    }

    public void setLowerNumber(Double lowerNumber) {
        this.lowerNumber = lowerNumber;
    }

    public Integer getMainCityType() {
        return mainCityType;
    }

    public void setMainCityType(Integer mainCityType) {
        this.mainCityType = mainCityType;
    }

    public Double getPremiumRate() {
        return premiumRate;
    }

    public void setPremiumRate(Double premiumRate) {
        this.premiumRate = premiumRate;
    }

    public Double getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(Double transferFee) {
        this.transferFee = transferFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
