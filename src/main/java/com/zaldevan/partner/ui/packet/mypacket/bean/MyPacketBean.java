package com.zaldevan.partner.ui.packet.mypacket.bean;

import java.io.Serializable;

public class MyPacketBean implements Serializable {

    private String productName;
    private int baseProductCnt;
    private String productCity;
    private int remain;

    public String getProductName() {
        return productName;
    }

    public int getBaseProductCnt() {
        return baseProductCnt;
    }

    public String getProductCity() {
        return productCity;
    }

    public int getRemain() {
        return remain;
    }
}
