/*
 * Holds the result of an auction deal message: the deal id, the overall highest price with its
 * source and type, whether the buyer holds it, the buyer's own highest price with its source and
 * type, a result and a return type, and service, trade, promotion and total fee amounts. Each
 * method only reads or assigns one private field, so relations such as myHighPrice against
 * highPrice are not checked here.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class RespAuctionWsDeal extends BaseBean{


    /**
     * dealTvaid is an Integer here, unlike the String field of the same name in RespAuctionWs, so
     * code matching the two must convert one of them.
     */
    private Integer dealTvaid;
    private Double highPrice;
    private Integer highPriceSource;
    private Integer highPriceType;
    private Integer isHighPrice;
    private Double myHighPrice;
    private Integer myHighPriceSource;
    private Integer myHighPriceType;
    private Integer publishID;
    /**
     * result is a String in this class while RespAuctionWs and RespAuctionTender keep result as an
     * Integer, so the same comparison code cannot serve all three.
     */
    private String result;
    private Integer returnType;
    /**
     * The service and trade fees are Double, promotionFee is an Integer and buyerTotalFee a
     * Double; nothing here sums the parts, so buyerTotalFee holds whatever value was set, not one
     * computed from the others.
     */
    private Double serviceDeliveryFee;
    private Double tradeServiceFee;
    private String uType;
    private Integer promotionFee;
    private Double  buyerTotalFee;


    public Integer getDealTvaid() {
        return dealTvaid;
    }

    public void setDealTvaid(Integer dealTvaid) {
        this.dealTvaid = dealTvaid;
    }

    public Double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(Double highPrice) {
        this.highPrice = highPrice;
    }

    public Integer getHighPriceSource() {
        return highPriceSource;
    }

    public void setHighPriceSource(Integer highPriceSource) {
        this.highPriceSource = highPriceSource;
    }

    public Integer getHighPriceType() {
        return highPriceType;
    }

    public void setHighPriceType(Integer highPriceType) {
        this.highPriceType = highPriceType;
    }

    public Double getMyHighPrice() {
        return myHighPrice;
    }

    public void setMyHighPrice(Double myHighPrice) {
        this.myHighPrice = myHighPrice;
    }

    public Integer getMyHighPriceSource() {
        return myHighPriceSource;
    }

    public void setMyHighPriceSource(Integer myHighPriceSource) {
        this.myHighPriceSource = myHighPriceSource;
    }

    public Integer getMyHighPriceType() {
        return myHighPriceType;
    }

    public void setMyHighPriceType(Integer myHighPriceType) {
        this.myHighPriceType = myHighPriceType;
    }


    public Integer getPublishID() {
        return publishID;
    }

    public void setPublishID(Integer publishID) {
        this.publishID = publishID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public Double getServiceDeliveryFee() {
        return serviceDeliveryFee;
    }

    public void setServiceDeliveryFee(Double serviceDeliveryFee) {
        this.serviceDeliveryFee = serviceDeliveryFee;
    }

    public Double getTradeServiceFee() {
        return tradeServiceFee;
    }

    public void setTradeServiceFee(Double tradeServiceFee) {
        this.tradeServiceFee = tradeServiceFee;
    }

    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    /**
     * isHighPrice is an Integer flag; comparing a value that was never set by unboxing it throws
     * NullPointerException.
     */
    public Integer getIsHighPrice() {
        return isHighPrice;
    }

    public void setIsHighPrice(Integer isHighPrice) {
        this.isHighPrice = isHighPrice;
    }

    public Integer getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(Integer promotionFee) {
        this.promotionFee = promotionFee;
    }

    public Double getBuyerTotalFee() {
        return buyerTotalFee;
    }

    public void setBuyerTotalFee(Double buyerTotalFee) {
        this.buyerTotalFee = buyerTotalFee;
    }

    /**
     * getThis hands back this same object as a BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
