package com.zaldevan.partner.ui.ticket.bean;

import java.io.Serializable;

public class TicketItemBean implements Serializable {

    private String statusDes;
    private String ticketOrderId;
    private String ticketReason;
    private String measure;
    private String updateTime;
    private String orderDes;
    private String status;

    public String getStatusDes() {
        return statusDes;
    }

    public String getTicketOrderId() {
        return ticketOrderId;
    }

    public String getTicketReason() {
        return ticketReason;
    }

    public String getMeasure() {
        return measure;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getOrderDes() {
        return orderDes;
    }

    public String getStatus() {
        return status;
    }
}
