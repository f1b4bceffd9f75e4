/*
 * Holds one row of the city picker list; each constructor fills only the fields its row type uses
 * and leaves the rest null.
 */
package com.evnero.homemodule.pojo;

import com.solrino.base.pojo.CityBean;

import java.util.List;

public class SelectCityAdapterItem {
    public int mType;
    public String index;
    public List<CityBean> mCities;
    public String retrieveBarIndex;

    public SelectCityAdapterItem(int type) {
        this.mType = type;
    }

    public SelectCityAdapterItem(int type, String index) {
        this.index = index;
        this.mType = type;
        // Only this two-argument form copies the header text into retrieveBarIndex; the
        // three-string form takes that value separately.
        retrieveBarIndex = index;
    }

    public SelectCityAdapterItem(int type, String index, List<CityBean> cities) {
        this.mType = type;
        this.index = index;
        this.mCities = cities;
    }

    public SelectCityAdapterItem(int type, List<CityBean> cities) {
        this.mType = type;
        this.mCities = cities;
    }

    public SelectCityAdapterItem(int type, String index, String retrieveBarIndex) {
        this.mType = type;
        this.index = index;
        this.retrieveBarIndex = retrieveBarIndex;
    }
}
