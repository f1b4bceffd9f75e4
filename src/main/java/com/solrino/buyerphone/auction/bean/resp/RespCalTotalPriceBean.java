/*
 * Holds the settlement page's fee breakdown as five String amounts with plain accessors. Nothing
 * in it adds, subtracts or parses, so each getter returns exactly what was set, and null for
 * anything left unset.
 */
package com.solrino.buyerphone.auction.bean.resp;

/**
 * 结算页面费用明细
 */
public class RespCalTotalPriceBean {
    //保障费
    private String buyerAgentFee;

    //实际支付 = buyerTotalFee + buyerAgentFee;
    private String buyerTotalFee;

    //成交价格
    private String buyerTradeFee;

    //活动金额
    private String favourableFee;

    /**
     * Promotion amount kept apart from favourableFee; the class neither combines nor compares the
     * two.
     */
    private String mobilePromotionFee;

    public String getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(String buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    /**
     * Returns the stored string without computing any sum, so the relation in the field comment
     * holds only if the source sent matching values.
     */
    public String getBuyerTotalFee() {
        return buyerTotalFee;
    }

    public void setBuyerTotalFee(String buyerTotalFee) {
        this.buyerTotalFee = buyerTotalFee;
    }

    public String getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(String buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public String getFavourableFee() {
        return favourableFee;
    }

    public void setFavourableFee(String favourableFee) {
        this.favourableFee = favourableFee;
    }

    public String getMobilePromotionFee() {
        return mobilePromotionFee;
    }

    public void setMobilePromotionFee(String mobilePromotionFee) {
        this.mobilePromotionFee = mobilePromotionFee;
    }
}
