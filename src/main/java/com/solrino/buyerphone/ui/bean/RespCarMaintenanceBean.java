package com.solrino.buyerphone.ui.bean;

/**
 * The answer of the car's upkeep records (CAR_MAINTENANCE): code 0 with the records page's url, 1 when the car has
 * none.
 */
public class RespCarMaintenanceBean {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
