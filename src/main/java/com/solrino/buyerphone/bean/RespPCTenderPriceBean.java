/*
 * Holds the reply to a placed bid: the bid price, the fees and sale price that go with it, whether
 * it is now the highest bid, and a result code with failure text.
 */
package com.solrino.buyerphone.bean;

public class RespPCTenderPriceBean {
    /**
     * Fees and prices are double, so 0.1 + 0.2 yields 0.30000000000000004; round before display or
     * equality tests.
     */
    private double buyerAgentFee;//购车服务费
    private double buyerTradeFee;//成交服务费
    private double curPrice;//当前出价
    private double handPrice;//出售价
    private String tenderErrorCause;//出价失败原因
    /**
     * Before it is set, this reads 0, which is the success code.
     */
    private int tenderResult;//出价结果 0表示成功
    /**
     * isTenderHighest() and setTenderHighest follow the boolean bean pattern, so the bean property
     * is tenderHighest while the field is isTenderHighest.
     */
    private boolean isTenderHighest; //是否为最高出价，true-最高出价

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

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public boolean isTenderHighest() {
        return isTenderHighest;
    }

    public void setTenderHighest(boolean tenderHighest) {
        isTenderHighest = tenderHighest;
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
