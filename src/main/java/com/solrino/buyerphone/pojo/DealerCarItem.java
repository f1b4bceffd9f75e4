/*
 * Holds one car row from a dealer auction list, mostly as strings: status, title, city, channel,
 * pricing, grades, lottery data and counters for subscribed channels. Three constructors serve
 * different rows: one with only a type, one with only a title text, and one filling the auction
 * fields. The class is Serializable and extends BaseBean, and its getThis returns the item itself.
 * Getters and setters just read and write fields, and a few fields have only a getter.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.resp.BaseBean;

import java.io.Serializable;

public class DealerCarItem extends BaseBean implements Serializable {

    /**
     * Most values, even counts and flags such as kilometers or isAttention, are kept as strings
     * and returned unchanged.
     */
    private String auctionStatus; //车辆状态
    private String auctionTitle; // 车辆名称
    private String carPlaceCity; //车辆 牌照城市
    private String channelName; //车辆所在渠道
    private String channelType; //车辆渠道类型
    private String id; //拍卖编号
    private String imgUrl; //车辆图片url
    private String isAttention; //车辆是否被关注
    private String kilometers; //车辆 表显公里数
    private Integer origin; //车辆来源
    private String parkingNum; //车辆 停放编号
    private String pricesStart; // 拍卖起价
    private String vehicleBelong; // 车辆 行驶过户次数
    private String vehicleCondition; //车辆 成色
    private String year; //车辆 年款
    private String promotionFee;//推广费
    private String standardCode;//行业车型等级
    private String conditionGradeSmall;//车况等级
    private String totalGrade;//综合分数等级
    private int isOut;
    /**
     * Set only by the int constructor; there is no setter, and getmType reads it.
     */
    private int mType;//类型
    private int carUseType;//车辆用途
    private String carSourceID;//车辆货源
    private int seatsNumber; //车辆 座位数
    private int isPartner;//是否是渠道车辆
    private int isBid;//是否重新出价
    private String isLottery;//是否摇号车
    private String lotteryAddress;//摇号地址
    private String sourceFrom; //车源来源
    private String isNoReserve;
    /**
     * Paired with currentIndex, the position of the chosen channel among channelCount subscribed
     * ones; no constructor sets either, only their setters.
     */
    private int channelCount;//客户已订阅渠道总数
    private int currentIndex;//客户选中订阅渠道的定位序号
    private int tenderEndTime;
    private int publishmode;//出价方式
    /**
     * No constructor or setter in this class assigns it, so it starts as null.
     */
    private com.solrino.base.bean.carlist.AuctionListEntityBean auctionListEntityBean;//列表行的车辆

    /**
     * Builds a row carrying only its type; every other field keeps its default of null or 0.
     */
    public DealerCarItem(int type) {
        this.mType = type;
    }

    /**
     * Stores the given text as auctionTitle and leaves mType at 0, with all other fields null or
     * 0.
     */
    public DealerCarItem(String noMoreData) {
        this.auctionTitle = noMoreData;
    }

    /**
     * Fills the auction fields in parameter order, putting carSouceId into carSourceID and
     * conditionGrandSmall into conditionGradeSmall. It leaves standardCode, totalGrade, isOut,
     * mType, isPartner, isNoReserve, channelCount, currentIndex and auctionListEntityBean at their
     * defaults.
     */
    public DealerCarItem(String auctionStatus, String auctionTitle, String carPlaceCity, String channelName, String channelType, String id, String imgUrl, String isAttention, String kilometers, Integer origin, String parkingNum, String pricesStart, String vehicleBelong, String vehicleCondition, String year, String promotionFee, int carUseType, String carSouceId, int seatsNumber, int isBid, int publishmode, String conditionGrandSmall, String islottery, String lotteryaddress, String sourcefrom, int tenderEndTime) {
        this.auctionStatus = auctionStatus;
        this.auctionTitle = auctionTitle;
        this.carPlaceCity = carPlaceCity;
        this.channelName = channelName;
        this.channelType = channelType;
        this.id = id;
        this.imgUrl = imgUrl;
        this.isAttention = isAttention;
        this.kilometers = kilometers;
        this.origin = origin;
        this.parkingNum = parkingNum;
        this.pricesStart = pricesStart;
        this.vehicleBelong = vehicleBelong;
        this.vehicleCondition = vehicleCondition;
        this.year = year;
        this.promotionFee = promotionFee;
        this.carUseType = carUseType;
        this.carSourceID = carSouceId;
        this.seatsNumber = seatsNumber;
        this.isBid = isBid;
        this.publishmode = publishmode;
        this.conditionGradeSmall = conditionGrandSmall;
        this.isLottery = islottery;
        this.lotteryAddress = lotteryaddress;
        this.sourceFrom = sourcefrom;
        this.tenderEndTime = tenderEndTime;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getIsBid() {
        return isBid;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public int getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(int carUseType) {
        this.carUseType = carUseType;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    public String getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(String auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Returns the boxed value, which may be null; unboxing a null into an int throws.
     */
    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public String getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(String parkingNum) {
        this.parkingNum = parkingNum;
    }

    public String getPricesStart() {
        return pricesStart;
    }

    public void setPricesStart(String pricesStart) {
        this.pricesStart = pricesStart;
    }

    public String getVehicleBelong() {
        return vehicleBelong;
    }

    public void setVehicleBelong(String vehicleBelong) {
        this.vehicleBelong = vehicleBelong;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(String carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getSeatsNumber() {
        return seatsNumber;
    }

    public void setSeatsNumber(int seatsNumber) {
        this.seatsNumber = seatsNumber;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(String isLottery) {
        this.isLottery = isLottery;
    }

    public String getLotteryAddress() {
        return lotteryAddress;
    }

    public void setLotteryAddress(String lotteryAddress) {
        this.lotteryAddress = lotteryAddress;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * isNoReserve, standardCode and totalGrade have only getters, and no constructor here sets
     * them.
     */
    public String getIsNoReserve() {
        return isNoReserve;
    }

    public String getStandarCode() {
        return standardCode;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTenderEndTime() {
        return tenderEndTime;
    }

    public void setTenderEndTime(int tenderEndTime) {
        this.tenderEndTime = tenderEndTime;
    }

    public String getTotalGrade() {
        return totalGrade;
    }

    public int getmType() {
        return mType;
    }

    /**
     * Returns this item itself as the BaseBean.
     */
    @Override
    public BaseBean getThis() {

        return this;
    }

    public com.solrino.base.bean.carlist.AuctionListEntityBean getAuctionListEntityBean() {
        return auctionListEntityBean;
    }

    /**
     * Set by the full constructor or by setPublishmode; the other constructors leave it at 0.
     */
    public int getPublishmode() {
        return publishmode;
    }

    public void setPublishmode(int publishmode) {
        this.publishmode = publishmode;
    }
}
