package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply as the select-city screen reads it: the provinces, each with its cities.
 */
public class RespProvince implements Serializable {
    private List<RespCity> cityList;

    public List<RespCity> getCityList() {
        return cityList;
    }
}
