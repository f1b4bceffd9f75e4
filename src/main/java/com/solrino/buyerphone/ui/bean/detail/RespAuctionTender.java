/*
 * Holds the values returned after a bid is placed on an auction: a result code, the bid count,
 * start and bid prices, a highest-price flag, fee amounts and the buyer's balances. Every value is
 * a boxed type or a String with no initializer, so each stays null until a setter runs or a public
 * field is assigned. Code that unboxes an Integer or Double that was never filled gets a
 * NullPointerException.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class RespAuctionTender extends BaseBean {

    private Integer result;
    private Integer tenderCount;
    private Integer publishType;
    private Double startPrice;
    private Double tenderPrice;
    private Integer isHighestPrice;
    /**
     * promotionFee is an Integer while the other fee amounts are Double, so adding it to them
     * needs a conversion.
     */
    private Integer promotionFee;
    /**
     * These three fee fields are public, so they can be read or written directly as well as
     * through their getters; both paths reach the same field.
     */
    public Double buyerAgentFee;
    public Double buyerTotalFee;
    public Double buyerTradeFee;
    /***
     * 当前可用余额
     */
    public String currBalance;
    /**
     * 冻结金额
     */
    public String frozenBalance;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    /**
     * isHighestPrice is an Integer flag rather than a boolean; comparing it with an int unboxes it
     * and throws NullPointerException if it was never set.
     */
    public Integer getIsHighestPrice() {
        return isHighestPrice;
    }

    public void setIsHighestPrice(Integer isHighestPrice) {
        this.isHighestPrice = isHighestPrice;
    }

    public Integer getPublishType() {
        return publishType;
    }

    public void setPublishType(Integer publishType) {
        this.publishType = publishType;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Double startPrice) {
        this.startPrice = startPrice;
    }

    public Double getTenderPrice() {
        return tenderPrice;
    }

    public void setTenderPrice(Double tenderPrice) {
        this.tenderPrice = tenderPrice;
    }

    public Integer getTenderCount() {
        return tenderCount;
    }

    public void setTenderCount(Integer tenderCount) {
        this.tenderCount = tenderCount;
    }

    public Integer getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(Integer promotionFee) {
        this.promotionFee = promotionFee;
    }

    public Double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(Double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public Double getBuyerTotalFee() {
        return buyerTotalFee;
    }

    public void setBuyerTotalFee(Double buyerTotalFee) {
        this.buyerTotalFee = buyerTotalFee;
    }

    public Double getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(Double buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    /**
     * The two balances are kept as text, unlike the Double fees, so any arithmetic with them needs
     * parsing first.
     */
    public String getCurrBalance() {
        return currBalance;
    }

    public void setCurrBalance(String currBalance) {
        this.currBalance = currBalance;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    /**
     * Overrides BaseBean's getThis by returning this same object, so the caller gets the very
     * instance it called on, not a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
