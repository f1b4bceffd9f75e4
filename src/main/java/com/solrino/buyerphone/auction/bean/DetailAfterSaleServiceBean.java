/*
 * Holds the after-sale compensation text, the delivery place, the central-delivery and tip flags,
 * and a car number as plain fields with no logic. Callers fill it through setters and read the
 * values back unchanged.
 */
package com.solrino.buyerphone.auction.bean;

//统一售后闲置赔付内容展示
public class DetailAfterSaleServiceBean {
    private String payDescription;//赔付描述
    private String deliveryAddress;//交车地点
    /**
     * Defaults to false until setCentralDelivery is called. The accessor pair drops the is prefix,
     * so the property reads as centralDelivery.
     */
    private boolean isCentralDelivery;//true：统一送车
    private String carNumber;
    private boolean isShowTip;//true：显示温馨提示

    public boolean isCentralDelivery() {
        return isCentralDelivery;
    }

    public void setCentralDelivery(boolean centralDelivery) {
        isCentralDelivery = centralDelivery;
    }

    public String getPayDescription() {
        return payDescription;
    }

    public void setPayDescription(String payDescription) {
        this.payDescription = payDescription;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }
}
