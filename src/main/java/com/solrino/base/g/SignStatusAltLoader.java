package com.solrino.base.g;

import com.solrino.base.pojo.SignStatusChangeBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a SignStatusChangeBean for the home model (notify id 16100).
 */
public class SignStatusAltLoader extends HomeLoader {
    public SignStatusAltLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/signStatusChangeAlt", 16100, SignStatusChangeBean.class);
    }
}
