/*
 * Holds one auction update message carrying a vehicle's bid state: the state code, the vehicle and
 * deal ids, the reserve, highest and current prices, flags saying whether the buyer's bid reaches
 * the highest or reserve price, the remaining time, the bid total and fee amounts. No method does
 * more than read or assign one field, so any check between the values, such as comparing currPrice
 * with resPrice, is left to the code that reads the object. Fields have no initializers and stay
 * null until set.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class RespAuctionWs extends BaseBean {

    //表示该车辆的竞价状态
    private Integer state;
    //车辆ID
    private Integer publishID;
    //出价结果
    private Integer result;
    private String uType;
    //最新竞价车辆id
    private String dealTvaid;
    //保留价
    private Double resPrice;
    //最高出价
    private Double highTenderPrice;
    //当前最新价格
    private Double currPrice;
    //车友当前竞价是否大于等于最高出价
    private Integer isOverHighTenderPrice;
    //车友当前竞价是否大于等于保留价
    private Integer isOverReservationPrice;
    //拍卖时长剩余
    private Integer restTime;
    //总竞价次数
    private Integer totalBidCount;
    /**
     * promotionFee is an Integer, while the fee amounts below it are Double, so combining them
     * needs a conversion.
     */
    private Integer promotionFee;
    /**
     * finalTvaId is an Integer while dealTvaid above is a String, so matching one against the
     * other needs a conversion. finalTvaId and the three fees are public and can be accessed
     * directly as well as through their getters.
     */
    public Integer finalTvaId;
    public Double buyerAgentFee;
    public Double buyerTotalFee;
    public Double buyerTradeFee;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Integer getPublishID() {
        return publishID;
    }

    public void setPublishID(Integer publishID) {
        this.publishID = publishID;
    }

    public Integer getTotalBidCount() {
        return totalBidCount;
    }

    public void setTotalBidCount(Integer totalBidCount) {
        this.totalBidCount = totalBidCount;
    }

    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    /**
     * restTime is an Integer with no unit given in this class; nothing here counts it down, so it
     * holds whatever value was last set.
     */
    public Integer getRestTime() {
        return restTime;
    }

    public void setRestTime(Integer restTime) {
        this.restTime = restTime;
    }

    public String getDealTvaid() {
        return dealTvaid;
    }

    public void setDealTvaid(String dealTvaid) {
        this.dealTvaid = dealTvaid;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Double getResPrice() {
        return resPrice;
    }

    public void setResPrice(Double resPrice) {
        this.resPrice = resPrice;
    }

    public Double getHighTenderPrice() {
        return highTenderPrice;
    }

    public void setHighTenderPrice(Double highTenderPrice) {
        this.highTenderPrice = highTenderPrice;
    }

    public Double getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(Double currPrice) {
        this.currPrice = currPrice;
    }

    /**
     * isOverHighTenderPrice and isOverReservationPrice are Integer flags, not booleans; unboxing a
     * null one to compare it throws NullPointerException.
     */
    public Integer getIsOverHighTenderPrice() {
        return isOverHighTenderPrice;
    }

    public void setIsOverHighTenderPrice(Integer isOverHighTenderPrice) {
        this.isOverHighTenderPrice = isOverHighTenderPrice;
    }

    public Integer getIsOverReservationPrice() {
        return isOverReservationPrice;
    }

    public void setIsOverReservationPrice(Integer isOverReservationPrice) {
        this.isOverReservationPrice = isOverReservationPrice;
    }

    public Integer getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(Integer promotionFee) {
        this.promotionFee = promotionFee;
    }

    public Integer getFinalTvaId() {
        return finalTvaId;
    }

    public void setFinalTvaId(Integer finalTvaId) {
        this.finalTvaId = finalTvaId;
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
     * getThis returns this same object typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
