package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * The server's reply as the screen reads it.
 */
public class RespLaPayApplyManageCityListBean implements Serializable {
    private String accessState;
    private String accessTime;
    private String cityName;
    private String intendedCitys;
    private String registTime;
    private int status;

    public String getAccessState() {
        return accessState;
    }

    public String getAccessTime() {
        return accessTime;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIntendedCitys() {
        return intendedCitys;
    }

    public String getRegistTime() {
        return registTime;
    }

    public int getStatus() {
        return status;
    }
}
