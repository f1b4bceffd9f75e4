/*
 * Collects ten lists of search criteria into one BaseBean, all passed to a single constructor and
 * replaceable later through setters. The constructor and setters keep the caller's list objects by
 * reference, and the getters hand back those same objects. Adding to or clearing a list after
 * passing it in therefore changes what this bean holds.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class ReqWishAdd extends BaseBean {

    /**
     * Element types differ by criterion. City, condition, onLine, grade and license are String
     * lists, brand and serial are Long lists, and year, money and standard are Integer lists, so
     * values must be converted to the right type before they are added.
     */
    private List<String> citySearch;
    private List<Long> brandSearch;
    private List<Long> serialSearch;
    private List<Integer> yearSearch;
    private List<Integer> moneySearch;
    private List<String> conditionSearch;
    private List<String> onLineSearch;
    private List<Integer> standardSearch;
    private List<String> gradeSearch;
    private List<String> licenseSearch;

    /**
     * Any argument may be null or empty. Nothing here substitutes a default, so each field holds
     * exactly the reference passed in.
     */
    public ReqWishAdd(List<String> citySearch, List<Long> brandSearch, List<Long> serialSearch,
                      List<Integer> yearSearch, List<Integer> moneySearch, List<String> conditionSearch,
                      List<String> onLineSearch, List<Integer> standardSearch, List<String> gradeSearch,
                      List<String> licenseSearch) {
        this.citySearch = citySearch;
        this.brandSearch = brandSearch;
        this.serialSearch = serialSearch;
        this.yearSearch = yearSearch;
        this.moneySearch = moneySearch;
        this.conditionSearch = conditionSearch;
        this.onLineSearch = onLineSearch;
        this.standardSearch = standardSearch;
        this.gradeSearch = gradeSearch;
        this.licenseSearch = licenseSearch;
    }

    public List<String> getCitySearch() {
        return citySearch;
    }

    /**
     * Replaces the stored reference. The previous list is not modified or copied.
     */
    public void setCitySearch(List<String> citySearch) {
        this.citySearch = citySearch;
    }

    public List<Long> getBrandSearch() {
        return brandSearch;
    }

    public void setBrandSearch(List<Long> brandSearch) {
        this.brandSearch = brandSearch;
    }

    public List<Long> getSerialSearch() {
        return serialSearch;
    }

    public void setSerialSearch(List<Long> serialSearch) {
        this.serialSearch = serialSearch;
    }

    public List<Integer> getYearSearch() {
        return yearSearch;
    }

    public void setYearSearch(List<Integer> yearSearch) {
        this.yearSearch = yearSearch;
    }

    public List<Integer> getMoneySearch() {
        return moneySearch;
    }

    public void setMoneySearch(List<Integer> moneySearch) {
        this.moneySearch = moneySearch;
    }

    public List<String> getConditionSearch() {
        return conditionSearch;
    }

    public void setConditionSearch(List<String> conditionSearch) {
        this.conditionSearch = conditionSearch;
    }

    public List<String> getOnLineSearch() {
        return onLineSearch;
    }

    public void setOnLineSearch(List<String> onLineSearch) {
        this.onLineSearch = onLineSearch;
    }

    public List<Integer> getStandardSearch() {
        return standardSearch;
    }

    public void setStandardSearch(List<Integer> standardSearch) {
        this.standardSearch = standardSearch;
    }

    public List<String> getGradeSearch() {
        return gradeSearch;
    }

    public void setGradeSearch(List<String> gradeSearch) {
        this.gradeSearch = gradeSearch;
    }

    public List<String> getLicenseSearch() {
        return licenseSearch;
    }

    public void setLicenseSearch(List<String> licenseSearch) {
        this.licenseSearch = licenseSearch;
    }

    /**
     * Returns this same instance typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
