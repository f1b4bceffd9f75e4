package com.solrino.base.g;

import com.solrino.base.pojo.C2BClueBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a C2BClueBean for the home model (notify id 16092).
 */
public class C2BClueLoader extends HomeLoader {
    public C2BClueLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/c2bClue", 16092, C2BClueBean.class);
    }
}
