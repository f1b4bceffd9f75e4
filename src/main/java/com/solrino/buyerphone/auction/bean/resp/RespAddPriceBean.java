package com.solrino.buyerphone.auction.bean.resp;

/**
 * The inner answer of an add-price (ADD_PRICE): its result (0 done, -3 ended, -4 deposit too low, -6 outbid, -8 not
 * a partner, -10 the price has moved) and the buyer's new price, in 万.
 */
public class RespAddPriceBean {
    private int result;
    private String data;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
