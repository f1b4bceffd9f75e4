package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply as the no-move-city screen reads it: the city's emission standard ("国5") and
 * its vehicle offices.
 */
public class RespEmissionDmv implements Serializable {
    private String result;
    private String emissionStander;
    private List<RespEmissionDmvData> officeList;

    public String getResult() {
        return result;
    }

    public String getEmissionStander() {
        return emissionStander;
    }

    public List<RespEmissionDmvData> getOfficeList() {
        return officeList;
    }
}
