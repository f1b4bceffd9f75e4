package com.zaldevan.partner.ui.balancedetail.bean;

import java.io.Serializable;

public class BalanceInfo implements Serializable {

    private String busiType;
    private String transTime;
    private Double amount;

    public String getBusiType() {
        return busiType;
    }

    public String getTransTime() {
        return transTime;
    }

    public Double getAmount() {
        return amount;
    }
}
