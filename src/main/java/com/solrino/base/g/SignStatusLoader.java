package com.solrino.base.g;

import com.solrino.base.pojo.SignStatusChangeBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a SignStatusChangeBean for the home model (notify id 16095).
 */
public class SignStatusLoader extends HomeLoader {
    public SignStatusLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/signStatusChange", 16095, SignStatusChangeBean.class);
    }
}
