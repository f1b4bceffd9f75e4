/*
 * Holds one residual point as three Strings: a time, a B2B price and a B2C price.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCurvePrice {

    private String ResidualTime;
    private String ResidualB2BPrice;

    public String getResidualB2CPrice() {
        return ResidualB2CPrice;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field;
     * renaming the parameter to ResidualB2CPrice would make it assign to itself.
     */
    public void setResidualB2CPrice(String residualB2CPrice) {
        ResidualB2CPrice = residualB2CPrice;
    }

    /**
     * Declared after its accessors, which Java allows.
     */
    private String ResidualB2CPrice;

    public String getResidualTime() {
        return ResidualTime;
    }

    public void setResidualTime(String residualTime) {
        ResidualTime = residualTime;
    }

    public String getResidualB2BPrice() {
        return ResidualB2BPrice;
    }

    public void setResidualB2BPrice(String residualB2BPrice) {
        ResidualB2BPrice = residualB2BPrice;
    }


}
