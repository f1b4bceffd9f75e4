package com.zaldevan.partner.ui.deposit.bean;

import java.io.Serializable;

public class DrawBackPayStatusBean implements Serializable {

    private String applyText;
    private String applyTime;
    private int applyStatus;
    private String handleText;
    private String handleTime;
    private int handleStatus;
    private String refundEndText;
    private String refundEndTime;
    private int refundEndStatus;
    private String failMsg;

    public String getApplyText() {
        return applyText;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getHandleText() {
        return handleText;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public String getRefundEndText() {
        return refundEndText;
    }

    public String getRefundEndTime() {
        return refundEndTime;
    }

    public int getRefundEndStatus() {
        return refundEndStatus;
    }

    public String getFailMsg() {
        return failMsg;
    }
}
