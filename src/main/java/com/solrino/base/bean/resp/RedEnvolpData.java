package com.solrino.base.bean.resp;

/**
 * One deal red envelope of the dealer: its amount in yuan, the car it was won on (city, brand,
 * series, model), the order number and the last day it can be used.
 */
public class RedEnvolpData {
    private int amount;
    private String cityName;
    private String brandName;
    private String seriesName;
    private String modelName;
    private String tstOrderSeral;
    private String validityTime;

    public int getAmount() {
        return amount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getTstOrderSeral() {
        return tstOrderSeral;
    }

    public String getValidityTime() {
        return validityTime;
    }
}
