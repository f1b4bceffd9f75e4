/*
 * Groups RespRegisterCityItemBean entries under one letter for the city list shown on the page.
 */
package com.solrino.buyerphone.bean;

import java.util.ArrayList;

public class RespRegisterCityListBean {
    //页面展示城市使用的数据类

    private String citySpellGroup;//字母

    /**
     * Null until setCityList runs; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<RespRegisterCityItemBean> cityList;

    public String getCitySpellGroup() {
        return citySpellGroup;
    }

    public void setCitySpellGroup(String citySpellGroup) {
        this.citySpellGroup = citySpellGroup;
    }

    public ArrayList<RespRegisterCityItemBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<RespRegisterCityItemBean> cityList) {
        this.cityList = cityList;
    }
}
