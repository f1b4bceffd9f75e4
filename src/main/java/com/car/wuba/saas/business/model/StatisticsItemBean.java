package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * One bar of a business card's statistics chart: the day it counts (the x-axis label) and its total.
 */
public class StatisticsItemBean implements Serializable {
    private String date;
    private int total;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
