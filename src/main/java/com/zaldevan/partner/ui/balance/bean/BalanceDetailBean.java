package com.zaldevan.partner.ui.balance.bean;

import java.io.Serializable;

public class BalanceDetailBean implements Serializable {

    private String detailTypeText;
    private String balanceChangeAmount;
    private String createTime;
    private String productionPlanName;
    private String buyTypeText;
    private String productionPlanOrderCode;
    private String detailType;
    private String orderAmount;
    private String balancePayAmount;
    private String realPayAmount;
    private String clueCount;

    public String getDetailTypeText() {
        return detailTypeText;
    }

    public String getBalanceChangeAmount() {
        return balanceChangeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProductionPlanName() {
        return productionPlanName;
    }

    public String getBuyTypeText() {
        return buyTypeText;
    }

    public String getProductionPlanOrderCode() {
        return productionPlanOrderCode;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getBalancePayAmount() {
        return balancePayAmount;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public String getClueCount() {
        return clueCount;
    }
}
