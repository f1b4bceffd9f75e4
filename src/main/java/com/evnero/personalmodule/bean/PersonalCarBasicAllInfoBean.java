/*
 * Holds the full detail record of one car listing: identifiers, licence and registration data,
 * mileage, prices, ownership and transfer history, a set of numeric status flags and the car's
 * photo list. Text fields such as dates, mileage and prices stay as strings and are returned as
 * stored. The one @SerializedName maps the JSON key conditionRemark onto carOwnerDes; every other
 * field is read and written under its own name. No method validates or converts anything, so the
 * meaning of each code lives only in the field comments.
 */
package com.evnero.personalmodule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PersonalCarBasicAllInfoBean {
    /**
     * Ids are longs here, so an absent value reads as 0 rather than null.
     */
    private long publishId;
    private long carId;
    private int fuelType;
    /**
     * 拍卖名称
     */
    private String auctionName;
    /**
     * 车牌号
     */
    private String licenseShortNo;
    /**
     * 上牌地
     */
    private String licenseAddress;
    /**
     * 上牌日期
     */
    private String licenseDate;
    /**
     * 上牌时间
     */
    private String licenseYear;
    /**
     * 行驶里程
     */
    private String mileage;
    /**
     * 车身颜色
     */
    private String carColor;
    /**
     * 期望价格
     */
    private String intentionalPrice;
    /**
     * 车辆牌照类型
     */
    private int carUseType;
    /**
     * 年检到期日期
     */
    private String detectionEndDate;
    /**
     * 保险到期日期
     */
    private String insuranceEndDate;
    /**
     * 降价状态  1标识有降价 0标识无降价
     */
    private int lowPriceStatus;
    /**
     * 急售状态 1 急售
     */
    private int sellingStatus;
    /**
     * 车主描述
     */
    @SerializedName("conditionRemark")
    private String carOwnerDes;
    /**
     * Kept apart from licenseShortNo; the two are set and read independently.
     */
    private String carNo;
    /**
     * 车辆年限
     */
    private String carAge;
    /**
     * 自主变速箱（mt） 手动变速箱（at）
     * 1 手动变速箱 2 自主变速箱
     */
    private int transmission;
    /**
     * 抵押登记	1=是 0 =否
     */
    private int mortgageRegistration;
    /**
     * 车主数量
     */
    private int owner;
    /**
     * 过户次数
     */
    private int transferCount;
    /**
     * 本地车辆	1本地 2外地 3转入
     */
    private int carRuleWay;
    /**
     * 国别	0未填，1国产，2合资，3 进口
     */
    private int domesticStatus;
    /**
     * Stored as text alongside licenseDate, licenseYear and preTransferDate; no format is
     * enforced, so callers parse these strings themselves.
     */
    private String registerDate;
    /**
     * 前次过户日期
     */
    private String preTransferDate;
    /**
     * 是否支持 1:限时杀价 0:无
     */
    private int bargainStatus;
    /**
     * 是否支持一日交车 1是 0否
     */
    private int deliveryOneDay;
    /**
     * 是否免税 1:已免购置税 0:未免购置税
     */
    private int dutyFreeStatus;
    /**
     * 热销车型 1热销 0不是热销
     */
    private int hotStatus;
    /**
     * Int code that reads 0 when unset; no meanings are listed beside it.
     */
    private int transferHistoryStatus;
    /**
     * 车辆照片
     */
    private ArrayList<CarPicInfoBean> carPics;

    public int getTransferHistoryStatus() {
        return transferHistoryStatus;
    }

    public void setTransferHistoryStatus(int transferHistoryStatus) {
        this.transferHistoryStatus = transferHistoryStatus;
    }

    public int getHotStatus() {
        return hotStatus;
    }

    public void setHotStatus(int hotStatus) {
        this.hotStatus = hotStatus;
    }

    public int getDeliveryOneDay() {
        return deliveryOneDay;
    }

    public void setDeliveryOneDay(int deliveryOneDay) {
        this.deliveryOneDay = deliveryOneDay;
    }

    /**
     * Returns the stored list itself, null when no photos were set; a caller that modifies it
     * changes this bean's list.
     */
    public ArrayList<CarPicInfoBean> getCarPics() {
        return carPics;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show through
     * getCarPics.
     */
    public void setCarPics(ArrayList<CarPicInfoBean> carPics) {
        this.carPics = carPics;
    }

    /**
     * For the 0/1 flags such as bargainStatus, deliveryOneDay, dutyFreeStatus, hotStatus,
     * lowPriceStatus and mortgageRegistration, the unset default 0 coincides with the documented
     * no value, so a missing key is indistinguishable from an explicit 0.
     */
    public int getBargainStatus() {
        return bargainStatus;
    }

    public void setBargainStatus(int bargainStatus) {
        this.bargainStatus = bargainStatus;
    }

    public int getDutyFreeStatus() {
        return dutyFreeStatus;
    }

    public void setDutyFreeStatus(int dutyFreeStatus) {
        this.dutyFreeStatus = dutyFreeStatus;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getLicenseShortNo() {
        return licenseShortNo;
    }

    public void setLicenseShortNo(String licenseShortNo) {
        this.licenseShortNo = licenseShortNo;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public String getLicenseYear() {
        return licenseYear;
    }

    public void setLicenseYear(String licenseYear) {
        this.licenseYear = licenseYear;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    /**
     * Expected price stays a string; parse it before comparing or adding.
     */
    public String getIntentionalPrice() {
        return intentionalPrice;
    }

    public void setIntentionalPrice(String intentionalPrice) {
        this.intentionalPrice = intentionalPrice;
    }

    public int getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(int carUseType) {
        this.carUseType = carUseType;
    }

    public int getLowPriceStatus() {
        return lowPriceStatus;
    }

    public void setLowPriceStatus(int lowPriceStatus) {
        this.lowPriceStatus = lowPriceStatus;
    }

    /**
     * Only the code 1 (urgent sale) is listed; 0 is also what an unset field returns.
     */
    public int getSellingStatus() {
        return sellingStatus;
    }

    public void setSellingStatus(int sellingStatus) {
        this.sellingStatus = sellingStatus;
    }

    public String getCarOwnerDes() {
        return carOwnerDes;
    }

    public void setCarOwnerDes(String carOwnerDes) {
        this.carOwnerDes = carOwnerDes;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }


    /**
     * Documented codes are 1 and 2, so the default 0 matches neither and needs its own branch in
     * any switch.
     */
    public int getTransmission() {
        return transmission;
    }

    public void setTransmission(int transmission) {
        this.transmission = transmission;
    }

    public int getMortgageRegistration() {
        return mortgageRegistration;
    }

    public void setMortgageRegistration(int mortgageRegistration) {
        this.mortgageRegistration = mortgageRegistration;
    }

    /**
     * Owner count and transferCount are plain ints that read 0 when unset.
     */
    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public String getPreTransferDate() {
        return preTransferDate;
    }

    public void setPreTransferDate(String preTransferDate) {
        this.preTransferDate = preTransferDate;
    }

    /**
     * Codes 1 to 3 are listed, so 0 here means the value was never set.
     */
    public int getCarRuleWay() {
        return carRuleWay;
    }

    public void setCarRuleWay(int carRuleWay) {
        this.carRuleWay = carRuleWay;
    }

    /**
     * Here 0 is itself a listed code (not filled in), so it is also what an unset field returns.
     */
    public int getDomesticStatus() {
        return domesticStatus;
    }

    public void setDomesticStatus(int domesticStatus) {
        this.domesticStatus = domesticStatus;
    }

    public String getDetectionEndDate() {
        return detectionEndDate;
    }

    public void setDetectionEndDate(String detectionEndDate) {
        this.detectionEndDate = detectionEndDate;
    }

    public String getInsuranceEndDate() {
        return insuranceEndDate;
    }

    public void setInsuranceEndDate(String insuranceEndDate) {
        this.insuranceEndDate = insuranceEndDate;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * Car age is text, unlike the int counts, and may be null.
     */
    public String getCarAge() {
        return carAge;
    }

    public void setCarAge(String carAge) {
        this.carAge = carAge;
    }
}
