/*
 * Keeps proince_code and proince_name as Strings next to a series list of RespCityItem; the
 * accessors keep the underscored names, so getProince_code returns the code.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespCity {

    private String proince_code;
    private String proince_name;
    /**
     * Starts null, and the setter keeps the caller's list reference rather than a copy.
     */
    private List<RespCityItem> series;

    public String getProince_code() {
        return proince_code;
    }

    public void setProince_code(String proince_code) {
        this.proince_code = proince_code;
    }

    public String getProince_name() {
        return proince_name;
    }

    public void setProince_name(String proince_name) {
        this.proince_name = proince_name;
    }

    public List<RespCityItem> getSeries() {
        return series;
    }

    public void setSeries(List<RespCityItem> series) {
        this.series = series;
    }
}
