/*
 * Represents one entry in the city list shown on the page: an index key with its list of centre
 * cities, its own city id, order, name and spelling, and a checked flag.
 */
package com.solrino.buyerphone.bean;

import com.solrino.base.bean.resp.RespCityBean;

import java.util.List;

public class RespRegisterCityItemBean {
    //页面展示城市使用的数据类
    // 每个区域的名称 , 是选中状态, 还有索引
    private String index;

    private int cityId;

    private int cityOrder;

    private String cityName;

    private String citySpell;

    private List<RespCityBean> centerCityList;

    private boolean isChecked;

    /**
     * Only index and centerCityList are set here; cityId and cityOrder read 0, the text fields
     * null and isChecked false until their setters run. Declaring this constructor removes the
     * implicit no-argument one. The list is stored as passed, so later changes to it show through
     * getCenterCityList.
     */
    public RespRegisterCityItemBean(String index, List<RespCityBean> centerCityList) {
        this.index = index;
        this.centerCityList = centerCityList;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityOrder() {
        return cityOrder;
    }

    public void setCityOrder(int cityOrder) {
        this.cityOrder = cityOrder;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCitySpell() {
        return citySpell;
    }

    public void setCitySpell(String citySpell) {
        this.citySpell = citySpell;
    }

    public List<RespCityBean> getCenterCityList() {
        return centerCityList;
    }

    public void setCenterCityList(List<RespCityBean> centerCityList) {
        this.centerCityList = centerCityList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
