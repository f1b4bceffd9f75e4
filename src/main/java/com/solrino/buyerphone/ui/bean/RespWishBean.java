/*
 * Describes one saved entry as filter values held in lists, each beside a list of name strings,
 * plus paging and publish-id markers, counts, brand logos and a list of DealerCarItem auctions. It
 * extends BaseBean, implements Serializable and appears as the element type of RespWishListBean's
 * data list. Most fields have a plain getter and setter. The car age, price, exterior, skeleton,
 * colour and setup-cost fields have getters only.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.buyerphone.pojo.DealerCarItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing this object writes auctionList's elements too, so it fails with
 * NotSerializableException unless DealerCarItem is serializable; if BaseBean is not Serializable,
 * its fields are not written and it needs an accessible no-arg constructor for reading back.
 */
public class RespWishBean extends BaseBean implements Serializable {

    /**
     * Capitalised field name, while its accessors use getIsDebug and setIsDebug, so the field name
     * and the property name differ in case.
     */
    private int IsDebug;

    private int attentionSearch;
    /**
     * Holds Long values while citySearch and others hold Integer, so adding a literal here needs a
     * long such as 5L; a plain 5 boxes to Integer and does not compile.
     */
    private List<Long> brandSearch;

    /**
     * 渠道
     */
    private int channelID;
    /**
     * Each filter list starts null, not empty, until its setter runs, so callers must null-check
     * before calling size() or iterating.
     */
    private List<Integer> citySearch;
    private List<String> conditionSearch;
    /**
     * Name lists are set apart from their value lists, so nothing here keeps conditionSearchName
     * the same length as conditionSearch; pairing them by index relies on whoever fills both.
     */
    private List<String> conditionSearchName;
    /**
     * currentPage and pageSize are plain ints with no range check, and both default to 0.
     */
    private int currentPage;
    /**
     * Publish ids are long, so they hold values above Integer.MAX_VALUE (2147483647) without
     * overflow.
     */
    private long currentPublishID;
    private long lastPublishID;
    private List<Integer>moneySearch;
    private List<Integer>onLineSearch;
    /**
     * orderNum is a list of Integer, not a single number, and is null until set.
     */
    private List<Integer>orderNum;
    private int pageSize;
    private int partnerSearch;
    private List<Long>serialSearch;
    private List<Integer>standardSearch;
    private List<Integer>yearSearch;
    private List<String> brandSearchName;
    private List<String>citySearchName;
    private List<String>yearSearchName;
    private List<String>moneySearchName;
    private List<String>onLineSearchName;
    private List<String>serialSearchName;
    private List<String>standardSearchName;
    /**
     * wishListId is an int, unlike the long publish ids, so copying a publish id into it would
     * need a narrowing cast.
     */
    private int wishListId;
    /**
     * count is stored separately from auctionList, so it need not equal auctionList.size().
     */
    private int count;
    private List<String> brandlogo;
    /**
     * Declared as ArrayList rather than List, so setAuctionList accepts only ArrayList instances;
     * a list from Arrays.asList must first be copied into a new ArrayList.
     */
    private ArrayList<DealerCarItem> auctionList;
    private List<String>licenseSearch;
    /**
     * The age and price bounds have getters but no setters in this class, so other classes can
     * only read them, and each is 0 until written by field-level access.
     */
    private int carAgeMax;
    private int carAgeMin;
    private int carPriceMax;
    private int carPriceMin;
    /**
     * Like the bounds above, these four lists have only getters and start null.
     */
    private List<String> exteriorLevel;
    private List<String> skeletonLevel;
    private List<String> carColor;
    private List<String> setupCost;

    public List<String> getConditionSearchName() {
        return conditionSearchName;
    }

    public void setConditionSearchName(List<String> conditionSearchName) {
        this.conditionSearchName = conditionSearchName;
    }

    /**
     * Declared among the methods but behaving as ordinary fields; both are null until their
     * setters run.
     */
    private List<String> gradeSearch;
    private List<String> gradeSearchName;
    public List<String> getGradeSearch() {
        return gradeSearch;
    }

    public void setGradeSearch(List<String> gradeSearch) {
        this.gradeSearch = gradeSearch;
    }

    public List<String> getGradeSearchName() {
        return gradeSearchName;
    }

    public void setGradeSearchName(List<String> gradeSearchName) {
        this.gradeSearchName = gradeSearchName;
    }

    public int getIsDebug() {
        return IsDebug;
    }

    public void setIsDebug(int isDebug) {
        IsDebug = isDebug;
    }

    public int getAttentionSearch() {
        return attentionSearch;
    }

    public void setAttentionSearch(int attentionSearch) {
        this.attentionSearch = attentionSearch;
    }

    public List<Long> getBrandSearch() {
        return brandSearch;
    }

    public void setBrandSearch(List<Long> brandSearch) {
        this.brandSearch = brandSearch;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public List<Integer> getCitySearch() {
        return citySearch;
    }

    public void setCitySearch(List<Integer> citySearch) {
        this.citySearch = citySearch;
    }

    public List<String> getConditionSearch() {
        return conditionSearch;
    }

    public void setConditionSearch(List<String> conditionSearch) {
        this.conditionSearch = conditionSearch;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public long getCurrentPublishID() {
        return currentPublishID;
    }

    public void setCurrentPublishID(long currentPublishID) {
        this.currentPublishID = currentPublishID;
    }

    public long getLastPublishID() {
        return lastPublishID;
    }

    public void setLastPublishID(long lastPublishID) {
        this.lastPublishID = lastPublishID;
    }

    public List<Integer> getMoneySearch() {
        return moneySearch;
    }

    public void setMoneySearch(List<Integer> moneySearch) {
        this.moneySearch = moneySearch;
    }

    public List<Integer> getOnLineSearch() {
        return onLineSearch;
    }

    public void setOnLineSearch(List<Integer> onLineSearch) {
        this.onLineSearch = onLineSearch;
    }

    public List<Integer> getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(List<Integer> orderNum) {
        this.orderNum = orderNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPartnerSearch() {
        return partnerSearch;
    }

    public void setPartnerSearch(int partnerSearch) {
        this.partnerSearch = partnerSearch;
    }

    public List<Long> getSerialSearch() {
        return serialSearch;
    }

    public void setSerialSearch(List<Long> serialSearch) {
        this.serialSearch = serialSearch;
    }

    public List<Integer> getStandardSearch() {
        return standardSearch;
    }

    public void setStandardSearch(List<Integer> standardSearch) {
        this.standardSearch = standardSearch;
    }

    public List<Integer> getYearSearch() {
        return yearSearch;
    }

    public void setYearSearch(List<Integer> yearSearch) {
        this.yearSearch = yearSearch;
    }

    public List<String> getBrandSearchName() {
        return brandSearchName;
    }

    public void setBrandSearchName(List<String> brandSearchName) {
        this.brandSearchName = brandSearchName;
    }

    public List<String> getCitySearchName() {
        return citySearchName;
    }

    public void setCitySearchName(List<String> citySearchName) {
        this.citySearchName = citySearchName;
    }

    public List<String> getYearSearchName() {
        return yearSearchName;
    }

    public void setYearSearchName(List<String> yearSearchName) {
        this.yearSearchName = yearSearchName;
    }

    public List<String> getMoneySearchName() {
        return moneySearchName;
    }

    public void setMoneySearchName(List<String> moneySearchName) {
        this.moneySearchName = moneySearchName;
    }

    public List<String> getOnLineSearchName() {
        return onLineSearchName;
    }

    public void setOnLineSearchName(List<String> onLineSearchName) {
        this.onLineSearchName = onLineSearchName;
    }

    public List<String> getSerialSearchName() {
        return serialSearchName;
    }

    public void setSerialSearchName(List<String> serialSearchName) {
        this.serialSearchName = serialSearchName;
    }

    public List<String> getStandardSearchName() {
        return standardSearchName;
    }

    public void setStandardSearchName(List<String> standardSearchName) {
        this.standardSearchName = standardSearchName;
    }

    public int getWishListId() {
        return wishListId;
    }

    public void setWishListId(int wishListId) {
        this.wishListId = wishListId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getBrandlogo() {
        return brandlogo;
    }

    public void setBrandlogo(List<String> brandlogo) {
        this.brandlogo = brandlogo;
    }

    public List<String> getLicenseSearch() {
        return licenseSearch;
    }

    public void setLicenseSearch(List<String> licenseSearch) {
        this.licenseSearch = licenseSearch;
    }

    /**
     * Returns the stored ArrayList itself, so changes the caller makes to it alter this object's
     * list.
     */
    public ArrayList<DealerCarItem> getAuctionList() {
        return auctionList;
    }

    public void setAuctionList(ArrayList<DealerCarItem> auctionList) {
        this.auctionList = auctionList;
    }

    public int getCarAgeMax() {
        return carAgeMax;
    }

    public int getCarAgeMin() {
        return carAgeMin;
    }

    public int getCarPriceMax() {
        return carPriceMax;
    }

    public int getCarPriceMin() {
        return carPriceMin;
    }

    public List<String> getExteriorLevel() {
        return exteriorLevel;
    }

    public List<String> getSkeletonLevel() {
        return skeletonLevel;
    }

    public List<String> getCarColor() {
        return carColor;
    }

    public List<String> getSetupCost() {
        return setupCost;
    }

    /**
     * Returns this same object typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
