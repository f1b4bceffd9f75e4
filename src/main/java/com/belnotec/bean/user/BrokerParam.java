package com.belnotec.bean.user;

import java.io.Serializable;

/**
 * 经纪人参数: one broker setting (rent or second-hand) as the server keeps it.
 */
public class BrokerParam implements Serializable {

    private static final long serialVersionUID = 2270546281350846625L;

    private int areaId;
    private int bizId;
    private String bussinessName;
    private int cityId;
    private long filterTime;
    private int priceMax;
    private int priceMin;
    private long userId;
    private boolean vip;
    private int userType;

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setFilterTime(long filterTime) {
        this.filterTime = filterTime;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
