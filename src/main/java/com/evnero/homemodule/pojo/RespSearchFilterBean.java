package com.evnero.homemodule.pojo;

import com.solrino.base.bean.CarBrandBean;
import com.solrino.base.bean.CarSerialBean;

import java.util.List;

/**
 * The server's reading of a typed search (api SEARCH_FILTER_URL): the price range, brands and
 * series it recognised in the text; all empty when it recognised nothing.
 */
public class RespSearchFilterBean {
    private int minPrice;
    private int maxPrice;
    private List<CarBrandBean> brandIdList;
    private List<CarSerialBean> serialIdList;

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

    public List<CarBrandBean> getBrandIdList() {
        return brandIdList;
    }

    public void setBrandIdList(List<CarBrandBean> brandIdList) {
        this.brandIdList = brandIdList;
    }

    public List<CarSerialBean> getSerialIdList() {
        return serialIdList;
    }

    public void setSerialIdList(List<CarSerialBean> serialIdList) {
        this.serialIdList = serialIdList;
    }
}
