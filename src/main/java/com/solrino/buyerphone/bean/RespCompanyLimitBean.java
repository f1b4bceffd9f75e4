package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * One payment company's limits for a bank's cards.
 */
public class RespCompanyLimitBean implements Serializable {
    private String companyName;
    private String singleLimit;
    private String dayLimit;

    public String getCompanyName() {
        return companyName;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }
}
