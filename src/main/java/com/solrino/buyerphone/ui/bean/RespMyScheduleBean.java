/*
 * Holds one row of a user's schedule: car name, year, mileage, price, brand image, order and
 * publish ids, deal time, source, and two int status codes. Values are stored and returned
 * unchanged, and RespMyScheduleListBean keeps these rows in its list. getThis returns the bean
 * itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespMyScheduleBean extends BaseBean {
    private String brandImg;
    /**
     * Mileage, price, year and deal time are strings, so callers must parse them before doing
     * arithmetic. Parsing a null or non-numeric value throws.
     */
    private String carMile;
    private String carName;
    private String carOrder;
    private String carPrice;
    /**
     * carStatus and checkStatus are ints, so an unset status reads as 0 and can't be told apart
     * from a real 0.
     */
    private int carStatus;
    private String carYear;
    private String dealTime;
    /**
     * orderID and publishID are separate strings, and nothing here enforces any link between them.
     */
    private String orderID;
    private String publishID;
    private String sourceFrom;
    private int checkStatus;

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public String getCarMile() {
        return carMile;
    }

    public void setCarMile(String carMile) {
        this.carMile = carMile;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarOrder() {
        return carOrder;
    }

    public void setCarOrder(String carOrder) {
        this.carOrder = carOrder;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPublishID() {
        return publishID;
    }

    public void setPublishID(String publishID) {
        this.publishID = publishID;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
