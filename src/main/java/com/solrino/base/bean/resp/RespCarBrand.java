/*
 * One group of brand entries filed under an index string, set together through the constructor or
 * one at a time through setters; toJson serializes it via getThis.
 */
package com.solrino.base.bean.resp;

import java.util.List;

public class RespCarBrand extends BaseBean {

    private String index;
    private List<RespCarSeriesList> brandArray;

    public RespCarBrand(String index, List<RespCarSeriesList> brandArray) {
        this.index = index;
        this.brandArray = brandArray;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<RespCarSeriesList> getBrandArray() {
        return brandArray;
    }

    public void setBrandArray(List<RespCarSeriesList> brandArray) {
        this.brandArray = brandArray;
    }

    /**
     * Returning this makes toJson serialize the group itself.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
