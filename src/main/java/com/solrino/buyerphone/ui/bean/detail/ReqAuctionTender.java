/*
 * Carries the values of a preview tender request: user id, preview id, the intended price, op,
 * currTvaId, a unique serial number and device model, all as strings. The constructor sets all
 * seven, each has a getter and setter, and getThis returns this same instance. It shares op,
 * uniqueSerialNumber and deviceModel with ReqAuctionBidPrice but has no bidSourceType.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 预展出价实体类
 */

public class ReqAuctionTender extends BaseBean {
    /**
     * All seven parameters are String, so any two passed in swapped order still compile and land
     * in the wrong fields.
     */
    public ReqAuctionTender(String userId, String auctionId, String tenderPrice, String op, String currTvaId, String uniqueSerialNumber, String deviceModel) {
        this.userId = userId;
        this.auctionId = auctionId;
        this.tenderPrice = tenderPrice;
        this.op = op;
        this.currTvaId = currTvaId;
        this.uniqueSerialNumber = uniqueSerialNumber;
        this.deviceModel = deviceModel;
    }

    private String userId;
    private String auctionId;// 预展id
    /**
     * The price is kept as a String, so its numeric format is whatever the caller passes.
     */
    private String tenderPrice;//想出的价格
    private String op;
    private String currTvaId;
    private String uniqueSerialNumber;
    private String deviceModel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getTenderPrice() {
        return tenderPrice;
    }

    public void setTenderPrice(String tenderPrice) {
        this.tenderPrice = tenderPrice;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getCurrTvaId() {
        return currTvaId;
    }

    public void setCurrTvaId(String currTvaId) {
        this.currTvaId = currTvaId;
    }

    public String getUniqueSerialNumber() {
        return uniqueSerialNumber;
    }

    public void setUniqueSerialNumber(String uniqueSerialNumber) {
        this.uniqueSerialNumber = uniqueSerialNumber;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
