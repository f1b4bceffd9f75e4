package com.solrino.base.g;

import com.solrino.base.pojo.RespIdentityCardStatus;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a RespIdentityCardStatus for the home model (notify id 16097).
 */
public class IdentityCardLoader extends HomeLoader {
    public IdentityCardLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/identityCardStatus", 16097, RespIdentityCardStatus.class);
    }
}
