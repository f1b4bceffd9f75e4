package com.solrino.base.g;

import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a RespLaPayGetStatusBean for the home model (notify id 12001).
 */
public class LaPayStatusLoader extends HomeLoader {
    public LaPayStatusLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/laPayStatus", 12001, RespLaPayGetStatusBean.class);
    }
}
