package com.dortefen.loginsdk.model;

/**
 * An app that can sign the user in by auth (AuthManager): the scheme its auth code is handed on
 * with.
 */
public class AuthSchemeBean {
    private final String scheme;

    public AuthSchemeBean(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }
}
