/*
 * Response bean bundling a message and a result string with two lists: brand groups, each a
 * RespCarBrand holding its own brand entries, and common brands as RespHotCarBrand items. Every
 * field is set at construction or through setters and is read back unchanged.
 */
package com.solrino.base.bean.resp;

import java.util.List;

public class RespCarBrandList extends BaseBean {

    private String message;
    private String result;
    private List<RespCarBrand> brandAndSerialList;
    private List<RespHotCarBrand> commonBrandList;

    /**
     * Keeps the passed list references themselves, so later changes to those lists show through
     * the getters.
     */
    public RespCarBrandList(String message, String result,
                            List<RespCarBrand> brandAndSerialList, List<RespHotCarBrand> commonBrandList) {
        this.message = message;
        this.result = result;
        this.brandAndSerialList = brandAndSerialList;
        this.commonBrandList = commonBrandList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<RespCarBrand> getBrandAndSerialList() {
        return brandAndSerialList;
    }

    public void setBrandAndSerialList(List<RespCarBrand> brandAndSerialList) {
        this.brandAndSerialList = brandAndSerialList;
    }

    public List<RespHotCarBrand> getCommonBrandList() {
        return commonBrandList;
    }

    public void setCommonBrandList(List<RespHotCarBrand> commonBrandList) {
        this.commonBrandList = commonBrandList;
    }

    /**
     * Lets toJson serialize the whole response.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
