/*
 * Carries the seller-side detail of one published car as bean data, with each value exposed by a
 * getter and setter. It holds ids, auction and market names, location, colour, condition grades,
 * prices, dates and status flags. Prices, mileage and dates are kept as strings and returned
 * unchanged, so any number or date handling is left to callers. Only getCarSourceOwner alters what
 * it returns, mapping a missing value to -1.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class RespSellerDetail extends BaseBean{
    /**
     * Primitive int fields such as this one read 0 when never set, so a stored 0 cannot be told
     * apart from an unset value. carSourceOwner, by contrast, is an Integer and can hold null.
     */
    private int publishID;
    /**
     * result and message are plain strings stored as given, and nothing in this class interprets
     * them.
     */
    private String result;
    private String message;
    private String auctionName;
    private String carPlaceCity;
    private String color;
    private String conditionGrade;
    private String conditionGradeSmall;
    private int carSourceID;
    private int isPartner;
    private String mile;
    private String payTotal;
    private String registDate;
    private String sellPrice;
    private String sellTime;
    private String startPrice;
    private int canCostRule;
    /**
     * The underscore name is used as it stands, and the accessors repeat it as getPublish_status
     * and setPublish_status.
     */
    private int publish_status;
    private Integer carSourceOwner;
    private String standardCode;

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public int getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(int carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }

    public int getPublishID() {
        return publishID;
    }

    public void setPublishID(int publishID) {
        this.publishID = publishID;
    }

    public int getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSellTime() {
        return sellTime;
    }

    public void setSellTime(String sellTime) {
        this.sellTime = sellTime;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    /**
     * lng, lat and marketName are public and also have accessors. The Double coordinates can be
     * null, so unboxing them into double needs a null check first.
     */
    public Double lng;
    public Double lat;
    public String marketName;

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public Integer getCarSourceOwner() {
        // Substitutes -1 for null, so callers never get null here. For example, an unset field
        // returns -1 while a stored 2 returns 2.
        if(carSourceOwner==null){
            return -1;
        }
        return carSourceOwner;
    }

    public void setCarSourceOwner(Integer carSourceOwner) {
        this.carSourceOwner = carSourceOwner;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    /**
     * return BaseBean中的getThis()类
     * @return
     */
    @Override
    public BaseBean getThis() {
        // Returns this same instance typed as BaseBean; the fields declared here stay reachable by
        // casting back to RespSellerDetail.
        return this;
    }
}
