/*
 * Request body carrying a buyer's preference filters: price and year ranges as ints, an int
 * sellCity, and each other filter as a list of strings. The constructor sets every field except
 * sessionId, which setSessionId fills later; the class has no getters, and getThis returns the
 * instance itself for BaseBean.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class IndividualPreference extends BaseBean {
    private int priceMin;
    private int priceMax;
    private int yearMin;
    private int yearMax;
    private ArrayList<String> countryList;
    private ArrayList<String> skeletonLevelList;
    private ArrayList<String> exteriorLevelList;
    private ArrayList<String> setupLevelList;
    private ArrayList<String> licenseList;
    private ArrayList<String> brandList;
    private int sellCity;
    private ArrayList<String> cityList;
    private ArrayList<String> standardList;
    private ArrayList<String> moreCityList;
    private String sessionId;

    public IndividualPreference(int priceMin, int priceMax, int yearMin, int yearMax,
                                ArrayList<String> countryList, ArrayList<String> skeletonLevelList,
                                ArrayList<String> exteriorLevelList, ArrayList<String> setupLevelList,
                                ArrayList<String> licenseList, ArrayList<String> brandList,
                                int sellCity, ArrayList<String> cityList, ArrayList<String> standardList,
                                ArrayList<String> moreCityList) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.yearMin = yearMin;
        this.yearMax = yearMax;
        // Lists are kept by reference, so later changes the caller makes to them show up in this
        // request.
        this.countryList = countryList;
        this.skeletonLevelList = skeletonLevelList;
        this.exteriorLevelList = exteriorLevelList;
        this.setupLevelList = setupLevelList;
        this.licenseList = licenseList;
        this.brandList = brandList;
        this.sellCity = sellCity;
        this.cityList = cityList;
        this.standardList = standardList;
        this.moreCityList = moreCityList;
    }

    /**
     * sessionId is not a constructor argument, so it stays null until this is called.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
