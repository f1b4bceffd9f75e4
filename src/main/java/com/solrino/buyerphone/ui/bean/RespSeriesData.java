package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * One maker's group of series: the maker's name and its series.
 */
public class RespSeriesData {
    private String modelname;
    private List<RespSeriesDataContent> content;

    public String getModelname() {
        return modelname;
    }

    public List<RespSeriesDataContent> getContent() {
        return content;
    }
}
