/*
 * Read-only preference record mirroring IndividualPreference, but with every list-type filter and
 * sellCity held as a single String instead of a list or an int.
 */
package com.solrino.buyerphone.pojo;

/**
 * With no constructor or setters, the fields can be filled only through reflection, for example by
 * a deserializer; until then ints read 0 and Strings null.
 */
public class IndividualPreferenceSimple {
    private int priceMin;
    private int priceMax;
    private int yearMin;
    private int yearMax;
    private String countryList;
    private String skeletonLevelList;
    private String exteriorLevelList;
    private String setupLevelList;
    private String licenseList;
    private String brandList;
    private String sellCity;
    private String cityList;
    private String standardList;
    private String moreCityList;
    private String sessionId;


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

    /**
     * Returned as a String here, while IndividualPreference holds sellCity as an int.
     */
    public String getSellCity() {
        return sellCity;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCountryList() {
        return countryList;
    }

    public String getSkeletonLevelList() {
        return skeletonLevelList;
    }

    public String getExteriorLevelList() {
        return exteriorLevelList;
    }

    public String getSetupLevelList() {
        return setupLevelList;
    }

    public String getLicenseList() {
        return licenseList;
    }

    public String getBrandList() {
        return brandList;
    }

    public String getCityList() {
        return cityList;
    }

    public String getStandardList() {
        return standardList;
    }

    public String getMoreCityList() {
        return moreCityList;
    }
}
