package com.solrino.base.g;

import com.solrino.base.pojo.HotFiltersBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a HotFiltersBean for the home model (notify id 16003).
 */
public class HotFiltersLoader extends HomeLoader {
    public HotFiltersLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/hotFilters", 16003, HotFiltersBean.class);
    }
}
