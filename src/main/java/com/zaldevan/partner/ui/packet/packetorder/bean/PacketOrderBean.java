package com.zaldevan.partner.ui.packet.packetorder.bean;

import java.io.Serializable;

public class PacketOrderBean implements Serializable {

    private String productName;
    private String productOrderNumber;
    private String payEndTime;
    private String createTime;
    private String totalAmount;
    private String payStatusText;
    private int payStatus;

    public String getProductName() {
        return productName;
    }

    public String getProductOrderNumber() {
        return productOrderNumber;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPayStatusText() {
        return payStatusText;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
