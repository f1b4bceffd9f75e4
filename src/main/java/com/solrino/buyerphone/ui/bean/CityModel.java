package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One city of a province, with its districts.
 */
public class CityModel implements Serializable {
    private String cityId;
    private String cityName;
    private List<DistrictModel> areaList;

    public String getCityName() {
        return cityName;
    }

    public List<DistrictModel> getAreaList() {
        return areaList;
    }

    public String getCityId() {
        return cityId;
    }
}
