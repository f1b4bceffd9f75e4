package com.solrino.base.g;

import com.solrino.base.pojo.ActivityInformationBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a ActivityInformationBean for the home model (notify id 16032).
 */
public class ActivityInfoLoader extends HomeLoader {
    public ActivityInfoLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/activityInfo", 16032, ActivityInformationBean.class);
    }
}
