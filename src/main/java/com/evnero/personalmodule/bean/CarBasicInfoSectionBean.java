/*
 * Holds the basic listing details of one car: long ids, a name, a short licence value, mileage and
 * price as text, int status codes, and order and car numbers. The constructor fills twelve of the
 * fifteen fields. freshPublish, hotStatus and deliveryOneDay stay at 0 until their setters are
 * called. Every other member is a plain getter or setter that does no validation.
 */
package com.evnero.personalmodule.bean;

public class CarBasicInfoSectionBean {

    /**
     * publishId : 0
     * carId : 0
     * auctionName : string
     * licenseShortNo : string
     * mileage : string
     * intentionalPrice : string
     * lowPriceStatus : 0
     * sellingStatus : 0
     * licenseDate : string
     */
    private int freshPublish;
    private int hotStatus;
    private int deliveryOneDay;
    /**
     * publishId and carId are long here, while CarDetailBidStatusBean keeps publishId as a String
     * and CarDetailSignInfo keeps it as an int, so the value must be converted when it moves
     * between these beans.
     */
    private long publishId;
    private long carId;
    private String auctionName;
    private String licenseShortNo;
    /**
     * mileage and intentionalPrice are stored as text, so the bean does no parsing or range checks
     * and keeps whatever formatting it was given.
     */
    private String mileage;
    private String intentionalPrice;
    /**
     * lowPriceStatus, sellingStatus and bargainStatus are raw int codes, and nothing in this class
     * checks their range.
     */
    private int lowPriceStatus;
    private int sellingStatus;
    private String licenseDate;
    private String orderNumber;
    private String carNo;
    private int bargainStatus;

    /**
     * Argument order matters: mileage, intentionalPrice and several neighbouring parameters are
     * all Strings, so swapping two of them still compiles and silently stores the wrong values.
     */
    public CarBasicInfoSectionBean(long publishId, long carId, String auctionName, String licenseShortNo, String mileage, String intentionalPrice, int lowPriceStatus, int sellingStatus, String licenseDate, String orderNumber, String carNo, int bargainStatus) {
        this.publishId = publishId;
        this.carId = carId;
        this.auctionName = auctionName;
        this.licenseShortNo = licenseShortNo;
        this.mileage = mileage;
        this.intentionalPrice = intentionalPrice;
        this.lowPriceStatus = lowPriceStatus;
        this.sellingStatus = sellingStatus;
        this.licenseDate = licenseDate;
        this.orderNumber = orderNumber;
        this.carNo = carNo;
        this.bargainStatus = bargainStatus;
    }

    /**
     * Returns 0 unless setFreshPublish was called, because the constructor never sets this field.
     */
    public int getFreshPublish() {
        return freshPublish;
    }

    public void setFreshPublish(int freshPublish) {
        this.freshPublish = freshPublish;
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

    public int getBargainStatus() {
        return bargainStatus;
    }

    public void setBargainStatus(int bargainStatus) {
        this.bargainStatus = bargainStatus;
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

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getIntentionalPrice() {
        return intentionalPrice;
    }

    public void setIntentionalPrice(String intentionalPrice) {
        this.intentionalPrice = intentionalPrice;
    }

    public int getLowPriceStatus() {
        return lowPriceStatus;
    }

    public void setLowPriceStatus(int lowPriceStatus) {
        this.lowPriceStatus = lowPriceStatus;
    }

    public int getSellingStatus() {
        return sellingStatus;
    }

    public void setSellingStatus(int sellingStatus) {
        this.sellingStatus = sellingStatus;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
