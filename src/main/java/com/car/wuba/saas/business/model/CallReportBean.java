package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * One call record reported to the server (merchantReport/recordresponse): the number called, the
 * report type and the day of the call (yyyy-MM-dd).
 */
public class CallReportBean implements Serializable {
    private String phone;
    private String type;
    private String createTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
