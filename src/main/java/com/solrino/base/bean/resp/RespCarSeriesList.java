/*
 * Brand entry bean with an id, name, image, index string, nested lists of hot brands and
 * manufacturers, and two display flags, one for the divider and one for the all flag; it
 * serializes through BaseBean.toJson.
 */
package com.solrino.base.bean.resp;

import java.util.List;

public class RespCarSeriesList extends BaseBean {

    private long brandID;
    private String brandName;
    private String brandImg;
    private String index;
    /**
     * Primitive flag, false until setShowDivider is called.
     */
    private boolean isShowDivider;
    private List<RespHotCarBrand> hotBrandList;
    private List<RespManufacturersList> manufacturers;
    /**
     * Boxed Boolean starting at false; setAll accepts null, after which getAll returns null and
     * unboxing that value into a boolean throws NullPointerException.
     */
    private Boolean isAll=false;


    public long getBrandID() {

        return brandID;
    }

    public void setBrandID(long mDeptID) {
        this.brandID = mDeptID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String mDeptName) {
        this.brandName = mDeptName;
    }

    public List<RespManufacturersList> getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(List<RespManufacturersList> manufacturers) {
        this.manufacturers = manufacturers;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<RespHotCarBrand> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<RespHotCarBrand> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    public void setAll(Boolean all) {
        isAll = all;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public Boolean getAll() {
        return isAll;
    }

    @Override public BaseBean getThis() {
        return this;
    }
}
