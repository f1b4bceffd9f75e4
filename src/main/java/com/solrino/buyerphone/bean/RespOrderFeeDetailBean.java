/*
 * Holds the fee breakdown of one buyer order as int amounts, along with the product type, the
 * payment flag and the super-buyer details. Each setter stores its value unchanged and each getter
 * returns it, so no amount is computed or checked here.
 */
package com.solrino.buyerphone.bean;

public class RespOrderFeeDetailBean {
    /**
     * Each setter writes only its own field, so nothing here keeps buyerFee equal to buyerTradeFee
     * or buyerAgentFee for the given productType; whoever fills the bean must set them together.
     */
    private int buyerFee;            //	买家服务费（整型：分）ProductType=1 or 2 buyerFee = buyerTradeFee   ProductType=3 与buyerAgentFee相同
    private int buyerAgentFee;        //	购车服务费（分为整型）
    private int buyerTradeFee;        //	成交服务费（分为整型）
    private int arbFee;               //  仲裁服务费 全款仲裁需要（分为整型）
    private int realPayTotal;        //	需支付金额（分为整型）
    private int productType;         //(1:常规车; 2:全款常规车;3:全款推荐车)
    private int isPay;               // (0:未支付;1:已支付)
    /**
     * An int tops out at 2,147,483,647, which in fen is about 21.47 million yuan, and adding
     * several of these amounts in int wraps to a negative number past that.
     */
    private int payTotal;            //支付总额（以分为单位）服务费+欠款+全款保证金+押金
    private int promotionFee;        //推广抵扣服务费（整型：分）
    private int transferDepositFee; //	转账保证金（整型：分）
    /**
     * This field and the three below it have getters but no setters, so outside code can read them
     * but cannot change them.
     */
    private boolean superBuyer;  //是否为超级买手:true是超级买手,false不是超级买手
    private int transerUsed; //转账保证金已使用优信币
    private int transerRemain;//	转账保证金剩余优信币
    /**
     * An unset int also reads 0, which is the has-order code, so a bean never filled here looks as
     * if an order exists.
     */
    private int superBuyerOrder;//是否下定单 0表示有定单 -1表示没有定单
    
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
        return transferDepositFee;
    }

    public void setTransferDepositFee(int transferDepositFee) {
        this.transferDepositFee = transferDepositFee;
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
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }


    public boolean getIsSuperBuyer() {
        return superBuyer;
    }

    public int getTranserUsed() {
        return transerUsed;
    }

    public int getTranserRemain() {
        return transerRemain;
    }

    public int getSuperBuyerOrder() {
        return superBuyerOrder;
    }
}
