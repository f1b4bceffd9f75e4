package com.solrino.buyerphone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the violation query.
 */
public class RespProvinceBean implements Serializable {
    private String provinceName;
    private List<RespCityItemBean> cityList;

    public String getProvinceName() {
        return provinceName;
    }

    public List<RespCityItemBean> getCityList() {
        return cityList;
    }
}
