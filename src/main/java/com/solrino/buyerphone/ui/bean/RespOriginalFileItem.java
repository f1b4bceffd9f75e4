package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One item of a car's original file list.
 */
public class RespOriginalFileItem implements Serializable {
    private String date;
    private String kilometers;
    private String type;
    private String content;
    private String status;

    public String getDate() {
        return date;
    }

    public String getKilometers() {
        return kilometers;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }
}
