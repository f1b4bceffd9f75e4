package com.zaldevan.partner.ui.packet.allocation.bean;

import java.io.Serializable;

public class PacketAllocationBean implements Serializable {

    private int businessType;
    private String businessTypeName;
    private String productName;
    private String city;
    private String areaName;
    private String baseProductCnt;
    private String createTime;
    private String serviceUserName;
    private int distributeStatus;

    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public String getCity() {
        return city;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBaseProductCnt() {
        return baseProductCnt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public int getDistributeStatus() {
        return distributeStatus;
    }
}
