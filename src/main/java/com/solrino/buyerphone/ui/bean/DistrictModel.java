package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One district of a city.
 */
public class DistrictModel implements Serializable {
    private String areaId;
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaId() {
        return areaId;
    }
}
