package com.zaldevan.partner.ui.billing.bean;

import java.io.Serializable;

public class BillingInfoBean implements Serializable {

    private String billPeriodStartTime;
    private String billPeriodEndTime;
    private String statusText;
    private String status;
    private String amount;
    private String createTime;
    private String id;

    public String getBillPeriodStartTime() {
        return billPeriodStartTime;
    }

    public String getBillPeriodEndTime() {
        return billPeriodEndTime;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }
}
