package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One province with its cities.
 */
public class ProvinceModel implements Serializable {
    private String proId;
    private String proName;
    private List<CityModel> cityList;

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
