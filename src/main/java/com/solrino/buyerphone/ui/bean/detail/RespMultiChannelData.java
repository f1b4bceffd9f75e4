/*
 * Holds one multi-channel bidding record as plain mutable state. Each private field has a getter
 * that returns it unchanged and a setter that overwrites it, with no validation, parsing or
 * defaults. Nearly all values are kept as text, including prices, counts, page positions and
 * yes/no flags, so any numeric or boolean reading happens in the caller. Only attentionCount and
 * isAttention are int and read 0 until set; every other field reads null until set. Nothing is
 * synchronized, so one thread should fill a bean before others read it.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 多渠道竞价resp bean
 */
public class RespMultiChannelData extends BaseBean {
    /**
     * The capital T sets this field apart from the lowercase names used elsewhere. Its getter and
     * setter still follow the property name totalGrade, so anything that maps by field name rather
     * than by accessor sees a different key.
     */
    private String TotalGrade;
    private int attentionCount;
    /**
     * Stored as a single string rather than a collection; turning it into entries is left to
     * whoever reads it.
     */
    private String auctionListEntity;
    private String auctionStatus;
    private String auctionTitle;
    private String carPlaceCity;
    private String carSourceID;
    private String carUseType;
    /**
     * channelCount, currentIndex and pageIndex are strings even though they look like counts and
     * positions. Comparing them or doing arithmetic on them needs an explicit parse, which can
     * fail on null or non-digit text.
     */
    private String channelCount;
    private String channelName;
    private String channelStatus;
    private String channelType;
    private String currentIndex;
    /**
     * highPrice and pricesStart are text, so comparing them as strings gives wrong answers: "10"
     * sorts before "9.5". Parse both before comparing them.
     */
    private String highPrice;
    private String id;
    private String imgUrl;
    /**
     * isAttention is the only flag held as int, unlike the string flags isBid, isLottery, isOut
     * and isPartner, so a check written for one form does not carry over to the other.
     */
    private int isAttention;
    private String isBid;
    private String isLottery;
    private String isOut;
    private String isPartner;
    private String kilometers;
    private String lastPublishID;
    private String message;
    private String pageIndex;
    private String parkingNum;
    private String pricesStart;
    private String promotionFee;
    private String result;
    private String seatsNumber;
    private String sourceFrom;
    private String standardCode;
    private String vehicleBelong;
    private String vehicleCondition;
    private String year;
    public String getTotalGrade() {
        return TotalGrade;
    }



    public void setTotalGrade(String totalGrade) {

        // No this. prefix is needed because Java treats the parameter totalGrade and the field
        // TotalGrade as distinct names. If the parameter were renamed to TotalGrade, this line
        // would assign the parameter to itself and leave the field unchanged.
        TotalGrade = totalGrade;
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

    public String getLastPublishID() {
        return lastPublishID;
    }

    public void setLastPublishID(String lastPublishID) {
        this.lastPublishID = lastPublishID;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getAuctionListEntity() {
        return auctionListEntity;
    }

    public void setAuctionListEntity(String auctionListEntity) {
        this.auctionListEntity = auctionListEntity;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getPricesStart() {
        return pricesStart;
    }

    public void setPricesStart(String pricesStart) {
        this.pricesStart = pricesStart;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }

    public String getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(String parkingNum) {
        this.parkingNum = parkingNum;
    }

    public String getVehicleBelong() {
        return vehicleBelong;
    }

    public void setVehicleBelong(String vehicleBelong) {
        this.vehicleBelong = vehicleBelong;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(String carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    /**
     * Returns 0 rather than null when the value was never set, because the field is a primitive
     * int.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(String auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getSeatsNumber() {
        return seatsNumber;
    }

    public void setSeatsNumber(String seatsNumber) {
        this.seatsNumber = seatsNumber;
    }

    public String getIsBid() {
        return isBid;
    }

    public void setIsBid(String isBid) {
        this.isBid = isBid;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    public String getIsOut() {
        return isOut;
    }

    public void setIsOut(String isOut) {
        this.isOut = isOut;
    }

    public String getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(String isLottery) {
        this.isLottery = isLottery;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(String channelCount) {
        this.channelCount = channelCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    /**
     * Returns this very instance, not a copy, so changes made through the returned reference are
     * seen by every holder of this bean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
