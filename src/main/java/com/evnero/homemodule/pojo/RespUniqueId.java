/*
 * Holds the values of one response as plain fields behind getters and setters: bid and timing
 * values, result and message text, a status code, an image list and vehicle details such as plate,
 * mileage, owner and dates. It extends BaseBean and answers getThis with itself, so base-class
 * code working on a BaseBean receives this same object. No method validates or converts any value.
 */
package com.evnero.homemodule.pojo;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespUniqueId extends BaseBean {
    /**
     * The int fields default to 0 and the object fields to null, so a value missing from the
     * incoming data reads as 0 or null.
     */
    private int hasBidRecord;
    private String auctionTitle;
    private int isGt48Hour;
    private String result;
    private String message;
    private int status;
    /**
     * auctionId is an int here but a String in DirectCarBean; the two beans do not share one type
     * for it.
     */
    private int auctionId;
    /**
     * 占位信息立即查看跳转链接
     */
    private String scheduleUrl;
    /**
     * 占位信息图片
     */
    private List<String> imgs;
    /**
     * The vehicle and registration fields, dates included, are kept as raw strings with no parsing
     * or format check.
     */
    private String parkingNumber;
    private String licenseNumber;
    private String mileage;
    private String carOwner;
    private String annualDetectionDate;
    private String carUseType;
    private String registDate;
    private String orderSerial;
    /**
     * sourceFrom is public and a String, unlike the int in DirectCarBean; code can write it
     * directly without going through setSourceFrom, and both ways change the same field.
     */
    public String sourceFrom;

    public int getHasBidRecord() {
        return hasBidRecord;
    }

    public void setHasBidRecord(int hasBidRecord) {
        this.hasBidRecord = hasBidRecord;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public int getIsGt48Hour() {
        return isGt48Hour;
    }

    public void setIsGt48Hour(int isGt48Hour) {
        this.isGt48Hour = isGt48Hour;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public String getScheduleUrl() {
        return scheduleUrl;
    }

    public void setScheduleUrl(String scheduleUrl) {
        this.scheduleUrl = scheduleUrl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImgs.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getAnnualDetectionDate() {
        return annualDetectionDate;
    }

    public void setAnnualDetectionDate(String annualDetectionDate) {
        this.annualDetectionDate = annualDetectionDate;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Returns this same instance, typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
