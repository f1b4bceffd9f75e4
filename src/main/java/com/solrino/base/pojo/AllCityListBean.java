/*
 * Holds a hot list and a bid list of CityListBean groups; with no setters or constructor, both
 * stay null unless assigned outside these methods.
 */
package com.solrino.base.pojo;

import java.util.ArrayList;

/**
 *全部城市列表
 */
public class AllCityListBean {


    private ArrayList<CityListBean> hotCities;
    private ArrayList<CityListBean> bidCities;

    /**
     * 热点城市
     *
     * @return
     */
    public ArrayList<CityListBean> getHotCities() {
        return hotCities;
    }


    /**
     * 城市列表
     *
     * @return
     */
    public ArrayList<CityListBean> getBidCities() {
        return bidCities;
    }


}
