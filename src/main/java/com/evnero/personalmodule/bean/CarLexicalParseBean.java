/*
 * Holds what a home-page search phrase was parsed into: a score, the matched brands and series, a
 * minimum and maximum price, and a flag for a search with no brand intention. The class only
 * stores these values and does no parsing itself.
 */
package com.evnero.personalmodule.bean;

import com.solrino.base.bean.CarBrandBean;
import com.solrino.base.bean.CarSerialBean;

import java.util.List;

/**
 * 首页分词搜索的分词搜索bean
 */

public class CarLexicalParseBean {

    /**
     * Score stored as given. Nothing in this class reads it, so its range is set by whoever fills
     * the bean.
     */
    private int score;
    private List<CarBrandBean> brandIdList;
    /**
     * minPrice and maxPrice are kept as passed, with no check that min is not above max. Both stay
     * 0 when the empty constructor is used.
     */
    private int minPrice;
    private int maxPrice;
    private List<CarSerialBean> serialIdList;
    //    是否指定品牌无意向
    private boolean searchNoCarFlag=false;

    public CarLexicalParseBean() {
    }

    /**
     * This constructor does not take searchNoCarFlag, which stays false until setSearchNoCarFlag
     * is called.
     */
    public CarLexicalParseBean(int score, List<CarBrandBean> brandIdList, int minPrice, int maxPrice, List<CarSerialBean> serialIdList) {
        this.score = score;
        this.brandIdList = brandIdList;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.serialIdList = serialIdList;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<CarBrandBean> getBrandIdList() {
        return brandIdList;
    }

    public void setBrandIdList(List<CarBrandBean> brandIdList) {
        this.brandIdList = brandIdList;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List<CarSerialBean> getSerialIdList() {
        return serialIdList;
    }

    public void setSerialIdList(List<CarSerialBean> serialIdList) {
        this.serialIdList = serialIdList;
    }

    public boolean isSearchNoCarFlag() {
        return searchNoCarFlag;
    }

    public void setSearchNoCarFlag(boolean searchNoCarFlag) {
        this.searchNoCarFlag = searchNoCarFlag;
    }
}
