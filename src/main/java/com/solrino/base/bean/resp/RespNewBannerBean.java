package com.solrino.base.bean.resp;

import java.io.Serializable;

/**
 * A home page banner: its picture, title and the page (data) it opens.
 */
public class RespNewBannerBean implements Serializable {
    private int id;
    private String bannertitle;
    private String bannercontent2;
    private String picurl;
    private String action;
    private String data;

    public int getId() {
        return id;
    }

    public String getBannertitle() {
        return bannertitle;
    }

    public String getBannercontent2() {
        return bannercontent2;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
