package com.evnero.homemodule.pojo;

/**
 * The dealer's bound big-member account: the page (url) that goes on with its signing.
 */
public class BindAccountStatus {
    private String url;

    public String getUrl() {
        return url;
    }
}
