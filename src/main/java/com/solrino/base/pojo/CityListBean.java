/*
 * Groups CityBean entries under one citySpellGroup string; read-only, with no setters or
 * constructor.
 */
package com.solrino.base.pojo;

import java.util.ArrayList;

public class CityListBean  {

    private String citySpellGroup;
    private ArrayList<CityBean> cityList;

    public String getCitySpellGroup() {
        return citySpellGroup;
    }



    public ArrayList<CityBean> getCityList() {
        return cityList;
    }



}
