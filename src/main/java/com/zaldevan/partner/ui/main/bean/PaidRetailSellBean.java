package com.zaldevan.partner.ui.main.bean;

import java.io.Serializable;

public class PaidRetailSellBean implements Serializable {
    private String orderNumber;
    private String ststatusTextatus;
    private String goodsInfoName;
    private String licensingTime;
    private String carDistance;
    private String carSourceNumber;
    private String carArea;
    private String realPayAmount;
    private String payTime;
    private String status;
    private String appraiserName;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getStstatusTextatus() {
        return ststatusTextatus;
    }

    public void setStstatusTextatus(String ststatusTextatus) {
        this.ststatusTextatus = ststatusTextatus;
    }

    public String getGoodsInfoName() {
        return goodsInfoName;
    }

    public void setGoodsInfoName(String goodsInfoName) {
        this.goodsInfoName = goodsInfoName;
    }

    public String getLicensingTime() {
        return licensingTime;
    }

    public void setLicensingTime(String licensingTime) {
        this.licensingTime = licensingTime;
    }

    public String getCarDistance() {
        return carDistance;
    }

    public void setCarDistance(String carDistance) {
        this.carDistance = carDistance;
    }

    public String getCarSourceNumber() {
        return carSourceNumber;
    }

    public void setCarSourceNumber(String carSourceNumber) {
        this.carSourceNumber = carSourceNumber;
    }

    public String getCarArea() {
        return carArea;
    }

    public void setCarArea(String carArea) {
        this.carArea = carArea;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppraiserName() {
        return appraiserName;
    }

    public void setAppraiserName(String appraiserName) {
        this.appraiserName = appraiserName;
    }
}
