/*
 * Holds one saved car-source subscription as flat fields with getters and setters, together with
 * the merchant and personal listings matched to it, and can turn itself into JSON. The filter
 * criteria are kept as single strings, the price and year bounds as ints and the timestamps as
 * longs. toJson hands the whole object to Gson, so the JSON keys follow the field names rather
 * than the accessor names. Every non-transient field is written, including the two result lists
 * and checkedTab.
 */
package com.solrino.buyerphone.pojo;

import com.google.gson.Gson;
import com.solrino.buyerphone.bean.CarSourceSubscriptionBean;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;

import java.util.ArrayList;

public class SubscribeItem {

    private int id;
    /**
     * inUse is an int rather than a boolean, so whatever values the producer uses pass through
     * unchanged; nothing in this class reads or interprets it.
     */
    private int inUse;
    private int tvaId;

    /**
     * Each filter criterion below is held as one String, not a list, unlike the ArrayList<String>
     * fields of UserSubscribe. This class never splits or parses these strings, so their format is
     * whatever the source of the data put there.
     */
    private String licenseDetailList;
    private String setupLevelList;
    private String brandList;
    private String cityList;
    private String countryList;
    private String skeletonLevelList;
    private String standardList;
    private String licenseList;
    private String interiorLevelList;
    private String exteriorLevelList;
    private String otherConditionList;
    private String gearBoxList;     // 变速箱
    private String ownerList;     // 车籍
    private String carUseTypeList;     // 用途
    private String seatNumberList;

    /**
     * The name lists are set separately from brandList and cityList, and nothing here keeps each
     * pair in step.
     */
    private String brandNameList;
    private String cityNameList;

    private long createTime;
    private long updateTime;
    /**
     * The year and price bounds are 0 until set, and no check keeps a minimum at or below its
     * maximum.
     */
    private int yearMin;
    private int yearMax;
    private int priceMin;
    private int priceMax;

    private int personalTotal;      // 车源数量：个人
    private int merchantTotal;      // 车源数量：商家

    /**
     * Both result lists are null until a setter runs, so callers must check before iterating. The
     * getters return the stored list itself, so changes made through it show up in this object.
     */
    private ArrayList<CarSourceSubscriptionBean> merchantList;//商家资源订阅list
    private ArrayList<PersonalCarInfoBean> personalList;//个人车源list

    /**
     * checkedTab starts at 0 and changes only through setCheckedTab. Because it is an ordinary
     * field, toJson writes it out along with the subscription data.
     */
    private int checkedTab = 0;

    public String getInteriorLevelList() {
        return interiorLevelList;
    }

    public void setInteriorLevelList(String interiorLevelList) {
        this.interiorLevelList = interiorLevelList;
    }

    public String getGearBoxList() {
        return gearBoxList;
    }

    public void setGearBoxList(String gearBoxList) {
        this.gearBoxList = gearBoxList;
    }

    public String getOwnerList() {
        return ownerList;
    }

    public void setOwnerList(String ownerList) {
        this.ownerList = ownerList;
    }

    public String getCarUseTypeList() {
        return carUseTypeList;
    }

    public void setCarUseTypeList(String carUseTypeList) {
        this.carUseTypeList = carUseTypeList;
    }

    /**
     * These accessors read and write otherConditionList. That field name, not the accessor name,
     * is the key that appears in the JSON from toJson.
     */
    public String getmOtherCondition() {
        return otherConditionList;
    }

    public void setmOtherCondition(String mOtherCondition) {
        this.otherConditionList = mOtherCondition;
    }

    public String getSeatNumberList() {
        return seatNumberList;
    }

    public void setSeatNumberList(String mSeatNumber) {
        this.seatNumberList = mSeatNumber;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public int getYearMin() {
        return yearMin;
    }

    public void setYearMin(int yearMin) {
        this.yearMin = yearMin;
    }

    public int getTvaId() {
        return tvaId;
    }

    public void setTvaId(int tvaId) {
        this.tvaId = tvaId;
    }

    public int getPersonalTotal() {
        return personalTotal;
    }

    public void setPersonalTotal(int personalTotal) {
        this.personalTotal = personalTotal;
    }

    public String getLicenseDetailList() {
        return licenseDetailList;
    }

    public void setLicenseDetailList(String licenseDetailList) {
        this.licenseDetailList = licenseDetailList;
    }

    public String getBrandList() {
        return brandList;
    }

    public void setBrandList(String brandList) {
        this.brandList = brandList;
    }

    public String getSetupLevelList() {
        return setupLevelList;
    }

    public void setSetupLevelList(String setupLevelList) {
        this.setupLevelList = setupLevelList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public int getMerchantTotal() {
        return merchantTotal;
    }

    public void setMerchantTotal(int merchantTotal) {
        this.merchantTotal = merchantTotal;
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public int getYearMax() {
        return yearMax;
    }

    public void setYearMax(int yearMax) {
        this.yearMax = yearMax;
    }

    public String getSkeletonLevelList() {
        return skeletonLevelList;
    }

    public void setSkeletonLevelList(String skeletonLevelList) {
        this.skeletonLevelList = skeletonLevelList;
    }

    public String getStandardList() {
        return standardList;
    }

    public void setStandardList(String standardList) {
        this.standardList = standardList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getInUse() {
        return inUse;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public String getLicenseList() {
        return licenseList;
    }

    public void setLicenseList(String licenseList) {
        this.licenseList = licenseList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<PersonalCarInfoBean> getPersonalList() {
        return personalList;
    }

    public void setPersonalList(ArrayList<PersonalCarInfoBean> personalList) {
        this.personalList = personalList;
    }

    public ArrayList<CarSourceSubscriptionBean> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(ArrayList<CarSourceSubscriptionBean> merchantList) {
        this.merchantList = merchantList;
    }

    public int getCheckedTab() {
        return checkedTab;
    }

    public void setCheckedTab(int checkedTab) {
        this.checkedTab = checkedTab;
    }

    public String getExteriorLevelList() {
        return exteriorLevelList;
    }

    public void setExteriorLevelList(String exteriorLevelList) {
        this.exteriorLevelList = exteriorLevelList;
    }

    public String getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(String brandNameList) {
        this.brandNameList = brandNameList;
    }

    public String getCityNameList() {
        return cityNameList;
    }

    public void setCityNameList(String cityNameList) {
        this.cityNameList = cityNameList;
    }

    /**
     * A new Gson is built on each call and reads this object's fields by reflection. With Gson's
     * default settings, null fields such as unset strings or lists are left out of the output,
     * while ints and longs always appear, as 0 when unset.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
