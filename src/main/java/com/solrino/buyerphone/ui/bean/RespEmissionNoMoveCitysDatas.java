package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One city's emission rule for cars moved in: the city's name.
 */
public class RespEmissionNoMoveCitysDatas implements Serializable {
    private String Value;

    public String getValue() {
        return Value;
    }
}
