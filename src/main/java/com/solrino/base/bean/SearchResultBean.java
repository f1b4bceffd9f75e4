/*
 * Describes one search condition as a price range plus an optional brand and series, and reduces
 * them to one of six type codes through getSpecificType, which containBrand and containPrice then
 * query. The int constants form several separate code sets whose values overlap (0 and 5 each
 * appear in two sets), so a value only has meaning within the set it was taken from. A brand or
 * series counts as present only when its id is non-empty and is not the string "0".
 */
package com.solrino.base.bean;

import com.solrino.library.util.StringUtil;

import java.io.Serializable;

public class SearchResultBean implements Serializable {

    /** none search type */
    public static final int NONE = 0;
    /** only price*/
    public static final int PRICE = 1;
    /** only brand id and brand name*/
    public static final int BRAND = 2;
    /** brand id , brand name , serial id , serial name*/
    public static final int BRAND_SERIES = 3;
    /** price ,  brand id and bran name*/
    public static final int PRICE_BRAND = 4;
    /** price, brand id , brand name , serial id , serial name*/
    public static final int PRICE_BRAND_SERIES = 5;

    /** 手动删除类型 */
    public static final int MANUAL_DELETE = 6;
    /** 被动删除类型 */
    public static final int PASSIVE_DELETE = 7;

    /** 重置筛选条件 */
    public static final int RESET_FILTER = 0;
    /** 筛选条件为快速查找 */
    public static final int QUICK_FILTER = 5;

    /** 搜索分词获取失败 */
    public static final int SPLIT_FAIL = 2;
    /** 搜索分词无识别输入 */
    public static final int SPLIT_NO_RECOGNISE = 3;
    /** 搜索分词获取成功 */
    public static final int SPLIT_RECOGNISE = 4;
    /** 搜索分词请求接口 */
    public static final int SPLIT_REQUEST = 1;

    /**
     * Stored as given; getSpecificType never reads it, so it can differ from the type derived from
     * price, brand and series.
     */
    private int searchType;
    private CarBrandBean brandBean;
    private CarSerialBean serialBean;
    private int minPrice;
    private int maxPrice;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public CarBrandBean getBrandBean() {
        return brandBean;
    }

    public void setBrandBean(CarBrandBean brandBean) {
        this.brandBean = brandBean;
    }

    public CarSerialBean getSerialBean() {
        return serialBean;
    }

    public void setSerialBean(CarSerialBean serialBean) {
        this.serialBean = serialBean;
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

    /**
     * Any nonzero bound marks a price. The series is checked only inside the brand branch, so a
     * series without a brand is ignored. Example: minPrice 0, maxPrice 20, brand id "5" and series
     * id "0" give a price and a brand but no series, so the result is PRICE_BRAND. With no price
     * and brand id "0" the result is NONE.
     */
    public int getSpecificType() {
        boolean hasPrice = false;
        boolean hasBrand = false;
        boolean hasSeries = false;
        if (minPrice != 0 || maxPrice != 0) {
            hasPrice = true;
        }
        if (brandBean != null && !StringUtil.isEmpty(brandBean.getBrandId()) && !"0".equals(brandBean.getBrandId())) {
            hasBrand = true;
            if(serialBean != null && !StringUtil.isEmpty(serialBean.getSerialId()) && !"0".equals(serialBean.getSerialId())) {
                hasSeries = true;
            }
        }
        if (hasPrice && hasBrand && hasSeries) {
            return PRICE_BRAND_SERIES;
        }
        if (hasPrice && !hasBrand && !hasSeries) {
            return PRICE;
        }
        if (!hasPrice && hasBrand && !hasSeries) {
            return BRAND;
        }
        if (!hasPrice && hasBrand && hasSeries) {
            return BRAND_SERIES;
        }
        if (hasPrice && hasBrand && !hasSeries) {
            return PRICE_BRAND;
        }
        return NONE;
    }

    public long getSeriesId() {
        if(serialBean != null && !StringUtil.isEmpty(serialBean.getSerialId()) && !"0".equals(serialBean.getSerialId())) {
            // Long.valueOf throws NumberFormatException if the id is not a decimal number; an
            // absent, empty or "0" id yields 0.
            return Long.valueOf(serialBean.getSerialId());
        }
        return 0;
    }

    public long getBrandId() {
        if (brandBean != null && !StringUtil.isEmpty(brandBean.getBrandId()) && !"0".equals(brandBean.getBrandId())) {
            return Long.valueOf(brandBean.getBrandId());
        }
        return 0;
    }

    /**
     * Prefers the series name over the brand name and returns an empty string when neither is set;
     * unlike getSpecificType, it ignores the ids.
     */
    public String getName() {
        if (serialBean != null && !StringUtil.isEmpty(serialBean.getSerialName())) {
            return serialBean.getSerialName();
        }
        if (brandBean != null && !StringUtil.isEmpty(brandBean.getBrandName())) {
            return brandBean.getBrandName();
        }
        return "";
    }
    
    /**
     * True for BRAND, BRAND_SERIES, PRICE_BRAND and PRICE_BRAND_SERIES; each call recomputes the
     * type from the current fields.
     */
    public boolean containBrand() {
        return getSpecificType() != NONE && getSpecificType() != PRICE;
    }
    
    public boolean containPrice() {
        return getSpecificType() == PRICE || getSpecificType() == PRICE_BRAND
                || getSpecificType() == PRICE_BRAND_SERIES;
    }
}
