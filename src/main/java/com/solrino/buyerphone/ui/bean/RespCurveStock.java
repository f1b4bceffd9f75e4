/*
 * Holds one stock point as two Strings, a time and a number; each setter's lowercase parameter
 * leaves the capitalized field unshadowed.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCurveStock {

    private String StockTime;
    private String StockNumber;

    public String getStockTime() {
        return StockTime;
    }

    public void setStockTime(String stockTime) {
        StockTime = stockTime;
    }

    public String getStockNumber() {
        return StockNumber;
    }

    public void setStockNumber(String stockNumber) {
        StockNumber = stockNumber;
    }


}
