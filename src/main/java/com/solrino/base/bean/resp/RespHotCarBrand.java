package com.solrino.base.bean.resp;

public class RespHotCarBrand extends BaseBean {
    private long brandID;
    private String brandName;
    private String brandImg;

    public long getBrandID() {
        return brandID;
    }

    public void setBrandID(long brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
