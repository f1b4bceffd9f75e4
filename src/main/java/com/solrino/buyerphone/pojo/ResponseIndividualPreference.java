/*
 * Response shape for a stored preference, with brands and cities as Brand and City objects rather
 * than the string lists IndividualPreference sends.
 */
package com.solrino.buyerphone.pojo;

import java.util.ArrayList;

/**
 * No constructor or setters exist, so fields can be filled only through reflection; a missing
 * field reads as 0 or null, and callers should expect null lists.
 */
public class ResponseIndividualPreference {
    private int priceMin;
    private int priceMax;
    private int yearMin;
    private int yearMax;
    private ArrayList<String> countryList;
    private ArrayList<String> skeletonLevelList;
    private ArrayList<String> exteriorLevelList;
    private ArrayList<String> setupLevelList;
    private ArrayList<String> licenseList;
    private ArrayList<String> standardList;
    private ArrayList<Brand> brandList;
    /**
     * sellCity is a single City here, against the int in IndividualPreference and the String in
     * IndividualPreferenceSimple.
     */
    private City sellCity;
    private ArrayList<City> cityList;
    private ArrayList<City> moreCityList;

    public int getPriceMin() {
        return priceMin;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public int getYearMin() {
        return yearMin;
    }

    public int getYearMax() {
        return yearMax;
    }

    public ArrayList<String> getCountryList() {
        return countryList;
    }

    public ArrayList<String> getSkeletonLevelList() {
        return skeletonLevelList;
    }

    public ArrayList<String> getExteriorLevelList() {
        return exteriorLevelList;
    }

    /**
     * getSetupCostList returns setupLevelList despite its name.
     */
    public ArrayList<String> getSetupCostList() {
        return setupLevelList;
    }

    public ArrayList<String> getLicenseList() {
        return licenseList;
    }

    public ArrayList<Brand> getBrandList() {
        return brandList;
    }

    public City getSellCity() {
        return sellCity;
    }

    public ArrayList<City> getCityList() {
        return cityList;
    }

    public ArrayList<City> getMoreCityList() {
        return moreCityList;
    }

    public ArrayList<String> getStandard_list() {
        return standardList;
    }
}
