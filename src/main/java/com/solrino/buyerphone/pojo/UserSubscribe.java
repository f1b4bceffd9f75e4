/*
 * Carries a subscription's filter criteria as typed values: price and year bounds as ints, and
 * each criterion as a list of strings. It does this within the BaseBean hierarchy. All state is
 * set once in the constructor, and the class itself has no getters or setters.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class UserSubscribe extends BaseBean {
    private int priceMin;
    private int priceMax;

    private int yearMin;
    private int yearMax;

    private ArrayList<String> countryList;
    private ArrayList<String> skeletonLevelList;
    private ArrayList<String> exteriorLevelList;
    private ArrayList<String> licenseList;
    private ArrayList<String> brandList;
    private ArrayList<String> cityList;
    private ArrayList<String> standardList;
    private ArrayList<String> interiorLevelList;

    private ArrayList<String> gearBoxList;      // 变速箱
    private ArrayList<String> ownerList; // 车籍
    private ArrayList<String> carUseTypeList; // 用途
    private ArrayList<String> seatNumberList; // 座位数
    private ArrayList<String> otherConditionList; // 其他条件

    /**
     * Parameter order differs from field order: otherCondition comes right after interiorLevelList
     * and before gearBoxList, so callers must follow the signature, not the field list. Lists are
     * stored as given, not copied, so a caller who changes a list afterwards changes this object
     * too. Null lists are kept as null.
     */
    public UserSubscribe(int priceMin, int priceMax, int yearMin, int yearMax,
                         ArrayList<String> countryList, ArrayList<String> skeletonLevelList,
                         ArrayList<String> exteriorLevelList, ArrayList<String> licenseList,
                         ArrayList<String> brandList, ArrayList<String> cityList,
                         ArrayList<String> standardList, ArrayList<String> interiorLevelList, ArrayList<String> otherCondition,
                         ArrayList<String> gearBoxList, ArrayList<String> ownerList, ArrayList<String> carUseType, ArrayList<String> seatNumber) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.yearMin = yearMin;
        this.yearMax = yearMax;
        this.countryList = countryList;
        this.skeletonLevelList = skeletonLevelList;
        this.exteriorLevelList = exteriorLevelList;
        this.licenseList = licenseList;
        this.brandList = brandList;
        this.cityList = cityList;
        this.standardList = standardList;
        this.interiorLevelList = interiorLevelList;
        this.gearBoxList = gearBoxList;
        this.ownerList = ownerList;
        // The parameters carUseType, seatNumber and otherCondition are stored under field names
        // ending in List.
        this.carUseTypeList = carUseType;
        this.seatNumberList = seatNumber;
        this.otherConditionList = otherCondition;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
