package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply as the screen reads it: a result code and the provinces with their cities.
 */
public class RespEmissionNoMoveCitys implements Serializable {
    private List<RespEmissionNoMoveCitysData> data;
    private String result;

    public List<RespEmissionNoMoveCitysData> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
