/*
 * Models one entry in a car auction list, which may be a car row or a non-data row such as a
 * subscription prompt or a price tip, told apart by the type passed to the constructor. Most
 * fields are filled from JSON through @SerializedName, which maps server keys such as
 * registerDate, practicalMileage and reservationPrice onto differently named fields. The status
 * flags are kept as strings, so checks compare text like "1" instead of numbers.
 */
package com.evnero.personalmodule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalCarInfoBean {

    /** 拍卖车辆数据item */
    public static final int ITEM_TYPE_DATA = 0;
    /** 拍卖刷新订阅item */
    public static final int ITEM_TYPE_SUBSCRIBE = 1;
    /** 车辆价格确认提示item */
    public static final int ITEM_TYPE_TIP = 2;
    /** 1-未开始；2-进行中 */
    @SerializedName("activeStatus")
    private int state;
    /**
     * Ids are strings here, unlike PersonalCarBasicAllInfoBean, where they are longs.
     */
    @SerializedName("publishId")
    private String publishId;
    /**
     * No annotation, so Gson reads this from the key carId.
     */
    private String carId;
    @SerializedName("carName")
    private String carName;
    /**
     * Filled from the JSON key named exactly getCarNo.
     */
    @SerializedName("getCarNo")
    private String carLicense;
    @SerializedName("registerDate")
    private String carLicenseTime;
    @SerializedName("practicalMileage")
    private String carMileage;
    @SerializedName("cityName")
    private String location;
    @SerializedName("reservationPrice")
    private String salePrice;
    // 急售	1是0否
    @SerializedName("sellingStatus")
    private String isUrgentSale;
    // 是否降价	1降价0无降价
    @SerializedName("lowPriceStatus")
    private String isPriceReduction;
    /** 若是1，显示“限时砍价” */
    @SerializedName("bargainStatus")
    private String canBargainPrice;
    /** 是否支持一日交车 */
    @SerializedName("deliveryOneDay")
    private String isDelivery;
    /** 是否新车  0 = false ,1= true */
    @SerializedName("freshPublish")
    private String isNew;
    /** 订阅类型，1热销车型、2新车到店、3急售、4放弃车源 */
    @SerializedName("hotStatus")
    private String isHot;

    // 已放弃过	1是0否(显示新车标签)
    @SerializedName("discardStatus4CarId")
    private String isEverGiveUp;

    // 看车时间
    @SerializedName("reserveTimeSellerStr")
    private String lookCarTime;

    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;

    /**
     * Seat entries arrive under the key sitList; null when the key is absent.
     */
    @SerializedName("sitList")
    private List<SeatInfoBean> seats;

    /**
     * Carries no JSON annotation and is set only by the constructor or setType; compare it against
     * the ITEM_TYPE_ constants.
     */
    private int type;

    /**
     * Icon entries as plain strings, null until set.
     */
    private List<String> activityIconList;

    /**
     * Requires a row type up front; for a placeholder row, e.g. new
     * PersonalCarInfoBean(ITEM_TYPE_SUBSCRIBE), the remaining fields stay null or 0. An instance
     * that Gson builds from JSON skips this constructor unless an instance creator is registered,
     * so type stays 0 (ITEM_TYPE_DATA) when the JSON has no type key.
     */
    public PersonalCarInfoBean(int type) {
        this.type = type;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * Reads 0 when activeStatus was absent, a value outside the documented 1 and 2.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getCarLicenseTime() {
        return carLicenseTime;
    }

    public void setCarLicenseTime(String carLicenseTime) {
        this.carLicenseTime = carLicenseTime;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        this.carMileage = carMileage;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Returns the raw text or null; test with "1".equals(...) so a missing value doesn't throw.
     */
    public String getIsUrgentSale() {
        return isUrgentSale;
    }

    public void setIsUrgentSale(String isUrgentSale) {
        this.isUrgentSale = isUrgentSale;
    }

    public String getIsPriceReduction() {
        return isPriceReduction;
    }

    public void setIsPriceReduction(String isPriceReduction) {
        this.isPriceReduction = isPriceReduction;
    }

    public String getCanBargainPrice() {
        return canBargainPrice;
    }

    public void setCanBargainPrice(String canBargainPrice) {
        this.canBargainPrice = canBargainPrice;
    }

    public String getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    /**
     * Despite the name, this holds the subscription category code from the key hotStatus, one of 1
     * to 4 per the field comment, not a yes/no flag.
     */
    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }


    public String getIsEverGiveUp() {
        return isEverGiveUp;
    }

    public void setIsEverGiveUp(String isEverGiveUp) {
        this.isEverGiveUp = isEverGiveUp;
    }

    public String getLookCarTime() {
        return lookCarTime;
    }

    public void setLookCarTime(String lookCarTime) {
        this.lookCarTime = lookCarTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<SeatInfoBean> getSeats() {
        return seats;
    }

    public void setSeats(List<SeatInfoBean> seats) {
        this.seats = seats;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getActivityIconList() {
        return activityIconList;
    }

    public void setActivityIconList(List<String> activityIconList) {
        this.activityIconList = activityIconList;
    }
}
