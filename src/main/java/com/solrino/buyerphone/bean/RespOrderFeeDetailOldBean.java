/*
 * Carries the same order fee breakdown as RespOrderFeeDetailBean, without the super-buyer and
 * transfer-coin fields. Its plain getters and setters store and return each value unchanged.
 */
package com.solrino.buyerphone.bean;

public class RespOrderFeeDetailOldBean {
    /**
     * Each fee is set on its own, and nothing here keeps buyerFee in step with buyerTradeFee or
     * buyerAgentFee.
     */
    private int buyerFee;            //	买家服务费（整型：分）ProductType=1 or 2 buyerFee = buyerTradeFee   ProductType=3 与buyerAgentFee相同
    private int buyerAgentFee;        //	购车服务费（分为整型）
    private int buyerTradeFee;        //	成交服务费（分为整型）
    private int arbFee;               //  仲裁服务费 全款仲裁需要（分为整型）
    private int realPayTotal;        //	需支付金额（分为整型）
    /**
     * This field is capitalised, unlike productType in RespOrderFeeDetailBean. Bean introspection
     * still names the property productType from getProductType, but anything that maps by field
     * name sees ProductType, so a payload key must match whichever of the two the mapper uses.
     */
    private int ProductType;         //(1:常规车; 2:全款常规车;3:全款推荐车)
    private int isPay;               // (0:未支付;1:已支付)
    private int payTotal;            //支付总额（以分为单位）服务费+欠款+全款保证金+押金
    private int promotionFee;        //推广抵扣服务费（整型：分）
    /**
     * This field is also capitalised. setTransferDepositFee assigns it without this. because the
     * parameter name differs in case, so the two do not shadow each other.
     */
    private int TransferDepositFee; //	转账保证金（整型：分）

    public int getBuyerFee() {
        return buyerFee;
    }

    public void setBuyerFee(int buyerFee) {
        this.buyerFee = buyerFee;
    }

    public int getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(int buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public int getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(int buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public int getArbFee() {
        return arbFee;
    }

    public void setArbFee(int arbFee) {
        this.arbFee = arbFee;
    }
    
    public int getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }
    
    public int getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(int promotionFee) {
        this.promotionFee = promotionFee;
    }
    
    public int getTransferDepositFee() {
        return TransferDepositFee;
    }

    public void setTransferDepositFee(int transferDepositFee) {
        TransferDepositFee = transferDepositFee;
    }

    public int getRealPayTotal() {
        return realPayTotal;
    }

    public void setRealPayTotal(int realPayTotal) {
        this.realPayTotal = realPayTotal;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }
}
