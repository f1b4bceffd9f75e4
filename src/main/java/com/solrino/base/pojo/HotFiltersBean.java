/*
 * Pairs a list of HotBrandsBean with a list of HotPricesBean; read-only, with both lists null
 * unless assigned outside these methods.
 */
package com.solrino.base.pojo;

import java.util.ArrayList;

public class HotFiltersBean {
    private ArrayList<HotBrandsBean> brandList;
    private ArrayList<HotPricesBean> priceList;

    public ArrayList<HotBrandsBean> getBrandList() {
        return brandList;
    }

    public ArrayList<HotPricesBean> getPriceList() {
        return priceList;
    }
}
