package com.solrino.base.pojo;

import java.io.Serializable;

/**
 * The lowest discount rate on offer, shown in the hall.
 */
public class LowestDiscountBean implements Serializable {
    private String rate;

    public String getRate() {
        return rate;
    }
}
