package com.zaldevan.partner.ui.backflow.bean;

import java.io.Serializable;

public class BackFlowHistoryItemBean implements Serializable {

    private String startTime;
    private String endTime;
    private String city;
    private String areaName;
    private String productName;
    private String orderCode;
    private String allocateNum;
    private String reserveNum;
    private String refluxNum;
    private String businessTypeName;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCity() {
        return city;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getAllocateNum() {
        return allocateNum;
    }

    public String getReserveNum() {
        return reserveNum;
    }

    public String getRefluxNum() {
        return refluxNum;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }
}
