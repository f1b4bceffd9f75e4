/*
 * Holds the user's own filter choices: a car price range, a car age range, three lists of selected
 * option strings and a flag recording whether confirm was pressed. Values are stored through
 * setters only. Whether a price or age range counts as set is decided by FilterUtil, to which
 * isSetCarPrice and isSetCarAge pass the two stored bounds.
 */
package com.solrino.base.bean.filter;

import com.solrino.base.utils.FilterUtil;

import java.util.ArrayList;

public class FilterSelfBean {

    /**
     * 初始车价区间起始价格
     */
    private int minCarPrice;
    /**
     * 初始车价区间结束价格
     */
    private int maxCarPrice;
    /**
     * 车龄
     */
    private int minCarAge;
    /**
     * 车龄
     */
    private int maxCarAge;
    /**
     * select CarOwnerProperty list
     */
    private ArrayList<String> ownerPropertyList;
    /**
     * select CarUseProperty list
     */
    private ArrayList<String> usePropertyList;
    /**
     * select transmission list
     */
    private ArrayList<String> transmissionList;
    /**
     * is click confirm
     */
    private boolean isConfirm;

    /**
     * Bounds are ints starting at 0; no check here keeps the minimum below the maximum.
     */
    public int getMinCarPrice() {
        return minCarPrice;
    }

    public void setMinCarPrice(int minCarPrice) {
        this.minCarPrice = minCarPrice;
    }

    public int getMaxCarPrice() {
        return maxCarPrice;
    }

    public void setMaxCarPrice(int maxCarPrice) {
        this.maxCarPrice = maxCarPrice;
    }

    public int getMinCarAge() {
        return minCarAge;
    }

    public void setMinCarAge(int minCarAge) {
        this.minCarAge = minCarAge;
    }

    public int getMaxCarAge() {
        return maxCarAge;
    }

    public void setMaxCarAge(int maxCarAge) {
        this.maxCarAge = maxCarAge;
    }

    /**
     * The option lists are null until set and are returned as the same references, so a caller's
     * changes to them affect this bean.
     */
    public ArrayList<String> getOwnerPropertyList() {
        return ownerPropertyList;
    }

    public void setOwnerPropertyList(ArrayList<String> ownerPropertyList) {
        this.ownerPropertyList = ownerPropertyList;
    }

    public ArrayList<String> getUsePropertyList() {
        return usePropertyList;
    }

    public void setUsePropertyList(ArrayList<String> usePropertyList) {
        this.usePropertyList = usePropertyList;
    }

    public ArrayList<String> getTransmissionList() {
        return transmissionList;
    }

    public void setTransmissionList(ArrayList<String> transmissionList) {
        this.transmissionList = transmissionList;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    /**
     * Passes both price bounds to FilterUtil; the rule for an unset range lives there, not in this
     * bean.
     */
    public boolean isSetCarPrice() {
        return FilterUtil.isSetPriceRange(minCarPrice, maxCarPrice);
    }

    public boolean isSetCarAge() {
        return FilterUtil.isSetCarAgeRange(minCarAge, maxCarAge);
    }
}
