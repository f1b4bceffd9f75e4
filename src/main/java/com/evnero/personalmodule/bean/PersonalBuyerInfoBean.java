/*
 * Carries a buyer's status, dealer level and the C2B entry flag, and can turn itself into JSON
 * with Gson.
 */
package com.evnero.personalmodule.bean;

import com.google.gson.Gson;

public class PersonalBuyerInfoBean {
    private String status;
    private String dealerLevel;
    // C2B预约看车入口按钮显示状态 0为不显示
    private boolean openC2BStatus;

    public PersonalBuyerInfoBean() {
    }

    public PersonalBuyerInfoBean(String status, String dealerLevel, boolean openC2BStatus) {
        this.status = status;
        this.dealerLevel = dealerLevel;
        this.openC2BStatus = openC2BStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDealerLevel() {
        return dealerLevel;
    }

    public void setDealerLevel(String dealerLevel) {
        this.dealerLevel = dealerLevel;
    }

    public boolean isOpenC2BStatus() {
        return openC2BStatus;
    }

    public void setOpenC2BStatus(boolean openC2BStatus) {
        this.openC2BStatus = openC2BStatus;
    }

    /**
     * Builds a fresh Gson on each call and serializes every field under its own name, so renaming
     * a field changes the JSON keys; a default Gson leaves null fields out.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
