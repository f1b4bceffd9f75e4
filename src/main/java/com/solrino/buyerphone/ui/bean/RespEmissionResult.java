package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The emission lookup's reply as the result screen reads it: its inner result ("0" found) and the matching models.
 */
public class RespEmissionResult implements Serializable {
    private String result;
    private List<RespEmissionResultData> data;

    public String getResult() {
        return result;
    }

    public List<RespEmissionResultData> getData() {
        return data;
    }
}
