package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * One model year's group of models: the year and its models.
 */
public class RespModelsData {
    private String year;
    private List<RespModelsDataContent> content;

    public String getYear() {
        return year;
    }

    public List<RespModelsDataContent> getContent() {
        return content;
    }
}
