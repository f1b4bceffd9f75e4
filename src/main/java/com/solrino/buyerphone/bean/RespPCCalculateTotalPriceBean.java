/*
 * Holds the result of a price calculation or bid for one published car: the prices and fees as
 * double values, plus a result code with its failure text.
 */
package com.solrino.buyerphone.bean;

public class RespPCCalculateTotalPriceBean {
    private int publishId;         //车辆发布Id
    private double curPrice;       //车源成交价
    /**
     * Amounts are double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round to two
     * places before showing or comparing them.
     */
    private double buyerTradeFee;    //成交服务费
    private double buyerAgentFee;    //购车服务费(尾款)
    private double handPrice;//车源一口价
    private String tenderErrorCause;//出价失败原因
    /**
     * A new bean reads 0 here before anything is set, which is the success code, so a bean that
     * was never filled looks successful.
     */
    private int tenderResult;//出价结果 0表示成功
    
    public int getTenderResult() {
        return tenderResult;
    }

    public void setTenderResult(int tenderResult) {
        this.tenderResult = tenderResult;
    }
    
    public String getTenderErrorCause() {
        return tenderErrorCause;
    }

    public void setTenderErrorCause(String tenderErrorCause) {
        this.tenderErrorCause = tenderErrorCause;
    }
    
    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }
    
    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(double buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }
    
    public double getHandPrice() {
        return handPrice;
    }

    public void setHandPrice(double handPrice) {
        this.handPrice = handPrice;
    }
}
