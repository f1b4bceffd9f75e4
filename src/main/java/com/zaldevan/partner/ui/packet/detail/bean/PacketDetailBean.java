package com.zaldevan.partner.ui.packet.detail.bean;

import java.io.Serializable;

public class PacketDetailBean implements Serializable {

    private String businessTypeName;
    private String productName;
    private String city;
    private String areaName;
    private String startDate;
    private String serviceUserName;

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

    public String getStartDate() {
        return startDate;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }
}
