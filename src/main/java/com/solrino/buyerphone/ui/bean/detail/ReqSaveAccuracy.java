/*
 * Carries the values for saving how accurate a car source's details were: car source id, an int
 * accurate value, trim id, city id, buycardate and mileage. It has no explicit constructor, so
 * callers fill it through setters; getThis returns this instance.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 保存车源验真准确度
 */

public class ReqSaveAccuracy extends BaseBean {
    /**
     * Until a setter runs, every String field is null and accurate is 0, which is what the getters
     * then return.
     */
    private String carSourceId;

    public String getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    public int getAccurate() {
        return accurate;
    }

    public void setAccurate(int accurate) {
        this.accurate = accurate;
    }

    public String getCarTrimId() {
        return carTrimId;
    }

    public void setCarTrimId(String carTrimId) {
        this.carTrimId = carTrimId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getBuycardate() {
        return buycardate;
    }

    public void setBuycardate(String buycardate) {
        this.buycardate = buycardate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    private int accurate;

    private String carTrimId;

    private String cityId;

    private String buycardate;

    private String mileage;

    @Override
    public BaseBean getThis() {
        return this;
    }
}
