package com.zaldevan.partner.ui.billing.bean;

import java.io.Serializable;

public class BillingSettlesBean implements Serializable {

    private String settlePrice;
    private String carBrief;
    private String createTime;
    private String feeTypeText;
    private String orderId;

    public String getSettlePrice() {
        return settlePrice;
    }

    public String getCarBrief() {
        return carBrief;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeeTypeText() {
        return feeTypeText;
    }

    public String getOrderId() {
        return orderId;
    }
}
