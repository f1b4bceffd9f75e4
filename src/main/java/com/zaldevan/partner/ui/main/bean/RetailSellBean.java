package com.zaldevan.partner.ui.main.bean;

import java.io.Serializable;

public class RetailSellBean implements Serializable {
    private String goodsInfoName;
    private String licensingTime;
    private String carDistance;
    private String carSourceNumber;
    private String carArea;
    private String price;
    private long sellLeftTime;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getSellLeftTime() {
        return sellLeftTime;
    }

    public void setSellLeftTime(long sellLeftTime) {
        this.sellLeftTime = sellLeftTime;
    }
}
