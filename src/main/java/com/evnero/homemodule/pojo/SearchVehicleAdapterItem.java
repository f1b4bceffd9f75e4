/*
 * Holds one row of the vehicle search list: its row type, its header text, and the search terms a
 * term row shows as a grid.
 */
package com.evnero.homemodule.pojo;

import com.solrino.base.pojo.filter.ProKeyValue;

import java.util.List;

public class SearchVehicleAdapterItem {
    public int mType;
    public String index;

    public List<ProKeyValue<Long, Integer>> mFilters;//搜索历史或者热门搜索

    public SearchVehicleAdapterItem(int type, String index, List<ProKeyValue<Long, Integer>> filters) {
        this.mType = type;
        this.index = index;
        this.mFilters = filters;
    }

}
