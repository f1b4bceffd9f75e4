/*
 * Carries the request values for choosing how a bid is delivered: auction id, transfer type and
 * address name as strings, plus three int codes. The constructor fills all six fields, each has a
 * plain getter and setter, and getThis returns this same instance.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 出价交付方式请求参数
 */

public class ReqAuctionBidLgtMode extends BaseBean {
    /**
     * The last three arguments are all int, so passing tstPayMode, tstPickUpMode and carCityID in
     * the wrong order still compiles and stores swapped values.
     */
    public ReqAuctionBidLgtMode(String auctionId, String transferType, String sysAddressName, int tstPayMode, int tstPickUpMode, int carCityID) {
        this.auctionId = auctionId;
        this.transferType = transferType;
        this.sysAddressName = sysAddressName;
        this.tstPayMode = tstPayMode;
        this.tstPickUpMode = tstPickUpMode;
        this.carCityID = carCityID;
    }

    private String auctionId;
    /**
     * transferType is a String here, so a numeric transfer type has to be converted before this
     * request is built.
     */
    private String transferType;
    private String sysAddressName;
    private int tstPayMode;
    private int tstPickUpMode;
    private int carCityID;

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getSysAddressName() {
        return sysAddressName;
    }

    public void setSysAddressName(String sysAddressName) {
        this.sysAddressName = sysAddressName;
    }

    public int getTstPayMode() {
        return tstPayMode;
    }

    public void setTstPayMode(int tstPayMode) {
        this.tstPayMode = tstPayMode;
    }

    public int getTstPickUpMode() {
        return tstPickUpMode;
    }

    public void setTstPickUpMode(int tstPickUpMode) {
        this.tstPickUpMode = tstPickUpMode;
    }

    public int getCarCityID() {
        return carCityID;
    }

    public void setCarCityID(int carCityID) {
        this.carCityID = carCityID;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
