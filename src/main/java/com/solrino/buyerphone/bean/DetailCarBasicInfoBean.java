/*
 * Holds the basic-info block of a car detail screen: name, follow state, condition level, emission
 * standard, transfer period, reserve-price flag, an info string and two labelled prices. Each
 * price is split into a prefix and a value, which are set and read separately as left and right
 * pairs. Everything except the int water flag is stored as a string without parsing.
 */
package com.solrino.buyerphone.bean;

/**
 * 车源详情界面的基本信息
 */

public class DetailCarBasicInfoBean {
    /**
     * Int flag stored as given; its values are not defined in this class.
     */
    private int isWaterCar;
    private String carName;
    /**
     * Follow state kept as a string here, while the title beans keep it as a boolean.
     */
    private String attentionState;
    private String carConditionLevel;
    private String carEmissionStandard;
    private String transferType;//车牌过户期
    private String isNoFloorPrice;// null 无底价   1  有底价
    private String basicInfo;
    /**
     * Prefix and value for the left price; rightPricePrefix and rightPrice mirror them.
     */
    private String leftPricePrefix;
    private String leftPrice;
    private String rightPricePrefix;
    private String rightPrice;


    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getCarConditionLevel() {
        return carConditionLevel;
    }

    public void setCarConditionLevel(String carConditionLevel) {
        this.carConditionLevel = carConditionLevel;
    }

    public String getCarEmissionStandard() {
        return carEmissionStandard;
    }

    public void setCarEmissionStandard(String carEmissionStandard) {
        this.carEmissionStandard = carEmissionStandard;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public int getIsWaterCar() {
        return isWaterCar;
    }

    public void setIsWaterCar(int isWaterCar) {
        this.isWaterCar = isWaterCar;
    }

    /**
     * Returns null when there is no reserve price, so test for null before comparing with "1".
     */
    public String getIsNoFloorPrice() {
        return isNoFloorPrice;
    }

    public void setIsNoFloorPrice(String isNoFloorPrice) {
        this.isNoFloorPrice = isNoFloorPrice;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }


    public String getLeftPricePrefix() {
        return leftPricePrefix;
    }

    public void setLeftPricePrefix(String leftPricePrefix) {
        this.leftPricePrefix = leftPricePrefix;
    }

    public String getLeftPrice() {
        return leftPrice;
    }

    public void setLeftPrice(String leftPrice) {
        this.leftPrice = leftPrice;
    }

    public String getRightPricePrefix() {
        return rightPricePrefix;
    }

    public void setRightPricePrefix(String rightPricePrefix) {
        this.rightPricePrefix = rightPricePrefix;
    }

    public String getRightPrice() {
        return rightPrice;
    }

    public void setRightPrice(String rightPrice) {
        this.rightPrice = rightPrice;
    }
}
