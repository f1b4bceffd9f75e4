package com.solrino.base.api;

import com.solrino.base.g.HomeLoader;
import com.solrino.base.pojo.AllCityListBean;
import com.solrino.library.http.HttpCallback;

/**
 * Loads the cities a buyer may choose: the hot cities and the bidding cities by spelling group (notify id 16035).
 */
public class CityListLoader extends HomeLoader {
    public CityListLoader(HttpCallback callback) {
        super(callback, "https://auction-api.example/url/ALL_CITY_LIST", 16035, AllCityListBean.class);
    }
}
