package com.zaldevan.partner.ui.packet.mypacket.bean;

import java.io.Serializable;

public class MyPacketBean implements Serializable {

    private String productName;
    private String baseProductCnt;
    private String productCity;
    private String remain;

    public String getProductName() {
        return productName;
    }

    public String getBaseProductCnt() {
        return baseProductCnt;
    }

    public String getProductCity() {
        return productCity;
    }

    public String getRemain() {
        return remain;
    }
}
