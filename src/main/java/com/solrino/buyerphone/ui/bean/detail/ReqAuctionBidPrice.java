/*
 * Carries the values of a bid request: auction id, current price, pd, op, a unique serial number
 * and device model, all set by the constructor, plus bidSourceType, which is not a constructor
 * argument. Each field has a getter and setter, and getThis returns this same instance.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 出价接口请求参数
 */

public class ReqAuctionBidPrice extends BaseBean {
    /**
     * op, uniqueSerialNumber and deviceModel are consecutive String parameters, so a swapped order
     * compiles silently; pd is a boxed Double and may be null.
     */
    public ReqAuctionBidPrice(String auctionId, String currentPrice, Double pd, String op, String uniqueSerialNumber, String deviceModel) {
        this.auctionId = auctionId;
        this.currentPrice = currentPrice;
        this.pd = pd;
        this.op = op;
        this.uniqueSerialNumber = uniqueSerialNumber;
        this.deviceModel = deviceModel;
    }

    private String auctionId;// 拍卖Id
    private String currentPrice;//当前价格
    private Double pd;
    private String op;
    private String uniqueSerialNumber;
    private String deviceModel;
    /**
     * Defaults to 102 for every new instance and changes only through setBidSourceType.
     */
    private int bidSourceType=102;

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public Double getPd() {
        return pd;
    }

    public void setPd(Double pd) {
        this.pd = pd;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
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

    public int getBidSourceType() {
        return bidSourceType;
    }

    public void setBidSourceType(int bidSourceType) {
        this.bidSourceType = bidSourceType;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
