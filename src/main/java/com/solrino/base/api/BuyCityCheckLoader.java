package com.solrino.base.api;

import com.solrino.base.g.HomeLoader;
import com.solrino.base.pojo.CommonBean;
import com.solrino.library.http.HttpCallback;

/**
 * Asks whether the signed-in buyer may change the main buying city now (notify id 16078): code 0, or another code
 * with the reason.
 */
public class BuyCityCheckLoader extends HomeLoader {
    public BuyCityCheckLoader(HttpCallback callback) {
        super(callback, "https://auction-api.example/url/CHECK_BUY_CITY", 16078, CommonBean.class);
    }
}
