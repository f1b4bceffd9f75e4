/*
 * Wraps a list of RespSuperSalePayCity entries. getCityList returns the stored list itself, which
 * is null until setCityList is called.
 */
package com.solrino.buyerphone.bean;

import java.util.List;

public class RespSuperSalePayCityList {
    private List<RespSuperSalePayCity> cityList;

    public List<RespSuperSalePayCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<RespSuperSalePayCity> cityList) {
        this.cityList = cityList;
    }
}
