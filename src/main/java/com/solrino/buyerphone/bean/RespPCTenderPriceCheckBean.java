/*
 * Holds the result of checking a bid: the bid and its fees, the sale price, the deposit already
 * frozen and the amount still freezable, together with a result code and failure text.
 */
package com.solrino.buyerphone.bean;

public class RespPCTenderPriceCheckBean {
    private int publishId;         //车辆发布Id
    private double curPrice;       //当前出价
    /**
     * The amounts are double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round before
     * comparing.
     */
    private double buyerTradeFee;    //成交服务费
    private double buyerAgentFee;    //购车服务费
    private double handPrice;//出售价
    /**
     * freezeAmount and usableAmount are stored as given. Nothing here compares usableAmount with
     * curPrice or the fees, so a caller that needs that check must make it itself.
     */
    private double freezeAmount;//已冻结保证金
    private double usableAmount;//尚可冻结额度
    private String tenderErrorCause;//出价失败原因
    /**
     * Before it is set, this reads 0, which is the success code, so an empty bean looks like a
     * passed check.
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

    public double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public double getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(double usableAmount) {
        this.usableAmount = usableAmount;
    }
    
}
