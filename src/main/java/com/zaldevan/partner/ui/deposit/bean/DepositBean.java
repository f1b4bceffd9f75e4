package com.zaldevan.partner.ui.deposit.bean;

import java.io.Serializable;

public class DepositBean implements Serializable {

    private String type;
    private String amount;
    private String createTime;
    private String productName;
    private String orderId;
    private int retryRefund;
    private String failMsg;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRetryRefund() {
        return retryRefund;
    }

    public String getFailMsg() {
        return failMsg;
    }
}
