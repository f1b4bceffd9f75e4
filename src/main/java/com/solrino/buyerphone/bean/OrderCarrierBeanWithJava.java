package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * One consignee of an order.
 */
public class OrderCarrierBeanWithJava implements Serializable {
    private int carrierType;
    private String carrierName;
    private String mobile;
    private String idCard;
    private int selected;

    public int getCarrierType() {
        return carrierType;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
