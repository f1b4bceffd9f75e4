package com.dortefen.loginsdk.auth.bean;

import androidx.annotation.Keep;

/**
 * What another app asks to be authorized for (AuthProviderActivity): the asking app and the
 * parameters (its app token) the passport checks.
 */
@Keep
public class RequestAuthBean {
    private String authSource;
    private String authParams;

    public RequestAuthBean(String authSource, String authParams) {
        this.authSource = authSource;
        this.authParams = authParams;
    }

    public String getAuthSource() {
        return authSource;
    }

    public String getAuthParams() {
        return authParams;
    }
}
