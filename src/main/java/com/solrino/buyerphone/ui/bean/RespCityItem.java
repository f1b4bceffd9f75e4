package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One city of a city list.
 */
public class RespCityItem implements Serializable {
    private String city_name;
    private String city_code;
    private int engine;
    private int classa;

    public String getCity_name() {
        return city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public int getEngine() {
        return engine;
    }

    public int getClassa() {
        return classa;
    }
}
