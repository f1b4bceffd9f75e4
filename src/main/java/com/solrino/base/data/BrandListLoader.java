package com.solrino.base.data;

import com.solrino.base.bean.resp.RespCarBrandList;
import com.solrino.base.g.HomeLoader;
import com.solrino.base.net.ApiConstants;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads the brands and series of the brand filter (notify id 16002).
 */
public class BrandListLoader extends HomeLoader {
    public BrandListLoader(NetworkCallback callback) {
        super(callback, ApiConstants.Api.CAR_BRANDS, 16002, RespCarBrandList.class);
    }
}
