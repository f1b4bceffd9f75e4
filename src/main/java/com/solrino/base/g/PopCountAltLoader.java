package com.solrino.base.g;

import com.solrino.base.pojo.PopCountBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a PopCountBean for the home model (notify id 16099).
 */
public class PopCountAltLoader extends HomeLoader {
    public PopCountAltLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/popCountAlt", 16099, PopCountBean.class);
    }
}
