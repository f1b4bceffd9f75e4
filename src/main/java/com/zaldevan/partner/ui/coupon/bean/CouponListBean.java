package com.zaldevan.partner.ui.coupon.bean;

import java.io.Serializable;

public class CouponListBean implements Serializable {

    private boolean unusedCouponBean;
    private boolean selected;
    private String couponTitle;
    private String couponConfigId;
    private String couponCode;
    private String value;
    private String availableTimeRange;

    public boolean isUnusedCouponBean() {
        return unusedCouponBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCouponConfigId() {
        return couponConfigId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getValue() {
        return value;
    }

    public String getAvailableTimeRange() {
        return availableTimeRange;
    }
}
