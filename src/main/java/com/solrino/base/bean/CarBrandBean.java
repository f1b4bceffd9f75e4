package com.solrino.base.bean;

import java.io.Serializable;
import java.util.List;

public class CarBrandBean implements Serializable {
    private String brandId;
    private String brandName;
    private String zimu;
    private List<CarBrandBean> brandList;

    public CarBrandBean() {
    }

    public CarBrandBean(String brandName, String brandId) {
        this.brandName = brandName;
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getZimu() {
        return zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }

    public List<CarBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<CarBrandBean> brandList) {
        this.brandList = brandList;
    }
}
