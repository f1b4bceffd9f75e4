package com.solrino.base.pojo;

import java.io.Serializable;

/**
 * A current activity shown on the home page.
 */
public class ActivityInformationBean implements Serializable {
    private String title;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
