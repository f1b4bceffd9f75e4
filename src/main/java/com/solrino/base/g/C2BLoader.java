package com.solrino.base.g;

import com.solrino.base.pojo.C2BBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a C2BBean for the home model (notify id 16042).
 */
public class C2BLoader extends HomeLoader {
    public C2BLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/c2bInfo", 16042, C2BBean.class);
    }
}
