package com.zaldevan.partner.ui.deposit.bean;

import java.io.Serializable;
import java.util.List;

public class DrawBackRefundBean implements Serializable {

    private List<DrawBackPayStatusBean> payStatusList;
    private boolean offlineTransfer;
    private String refundAmount;
    private String refundPayOrderId;
    private String payChannelName;
    private String businessOrderId;

    public List<DrawBackPayStatusBean> getPayStatusList() {
        return payStatusList;
    }

    public boolean isOfflineTransfer() {
        return offlineTransfer;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundPayOrderId() {
        return refundPayOrderId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public String getBusinessOrderId() {
        return businessOrderId;
    }
}
