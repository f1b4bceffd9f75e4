/*
 * Holds one price entry: b2c and b2b as boxed Double values, and a logo string.
 */
package com.solrino.buyerphone.ui.bean;

public class RespPriceInfo {

    /**
     * Boxed, so either value may be null, and unboxing a null into double throws
     * NullPointerException.
     */
    private Double b2c;
    private Double b2b;
    private String logo;

    public Double getB2c() {
        return b2c;
    }

    public void setB2c(Double b2c) {
        this.b2c = b2c;
    }

    public Double getB2b() {
        return b2b;
    }

    public void setB2b(Double b2b) {
        this.b2b = b2b;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
