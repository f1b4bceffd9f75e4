/*
 * Holds one set of auction values (fees, prices, ids, counts, int codes and remaining time) as
 * plain fields. Each field sits behind a getter and setter that pass the value through unchanged
 * and touch no other field, so the setters may be called in any order.
 */
package com.solrino.buyerphone.auction.bean.resp;

public class RespSocketBean {
	/**
	 * The fee and price fields are String, so a reader must parse them before doing arithmetic,
	 * and an unset one is null rather than zero.
	 */
	private String buyerAgentFee;
	private String buyerTotalFee;
	private String buyerTradeFee;
	private String currPrice;
	private int dealTvaid;
	private int finalTvaId;

	private String highTenderPrice;
	/**
	 * These are int codes, not booleans, so any value is stored, and an unset one reads 0.
	 */
	private int isOverHighTenderPrice;
	private int isOverReservationPrice;
	private String promotionFee;
	private String publishID;
	/**
	 * resPrice is the only double here, while currPrice and highTenderPrice are text, so comparing
	 * them needs a parse first; resPrice reads 0.0 until set.
	 */
	private double resPrice;
	/**
	 * restTime, result, state and the counts are int and default to 0, so a sent 0 and a missing
	 * value look the same.
	 */
	private int restTime;
	private int result;
	private int state;

	private int totalBidCount;
	private String uType;

	public String getBuyerAgentFee() {
		return buyerAgentFee;
	}

	public String getBuyerTotalFee() {
		return buyerTotalFee;
	}

	public String getBuyerTradeFee() {
		return buyerTradeFee;
	}

	public String getCurrPrice() {
		return currPrice;
	}

	public int getDealTvaid() {
		return dealTvaid;
	}

	public int getFinalTvaId() {
		return finalTvaId;
	}

	public String getHighTenderPrice() {
		return highTenderPrice;
	}

	public int getIsOverHighTenderPrice() {
		return isOverHighTenderPrice;
	}

	public int getIsOverReservationPrice() {
		return isOverReservationPrice;
	}

	public String getPromotionFee() {
		return promotionFee;
	}

	public String getPublishID() {
		return publishID;
	}

	public double getResPrice() {
		return resPrice;
	}

	public int getRestTime() {
		return restTime;
	}

	public int getResult() {
		return result;
	}

	public int getState() {
		return state;
	}

	public int getTotalBidCount() {
		return totalBidCount;
	}

	/**
	 * The accessor names use a lowercase u after get and set, matching the field uType exactly.
	 */
	public String getuType() {
		return uType;
	}

	public void setBuyerAgentFee(String buyerAgentFee) {
		this.buyerAgentFee = buyerAgentFee;
	}

	public void setBuyerTotalFee(String buyerTotalFee) {
		this.buyerTotalFee = buyerTotalFee;
	}

	public void setBuyerTradeFee(String buyerTradeFee) {
		this.buyerTradeFee = buyerTradeFee;
	}

	public void setCurrPrice(String currPrice) {
		this.currPrice = currPrice;
	}

	public void setDealTvaid(int dealTvaid) {
		this.dealTvaid = dealTvaid;
	}

	public void setFinalTvaId(int finalTvaId) {
		this.finalTvaId = finalTvaId;
	}

	public void setHighTenderPrice(String highTenderPrice) {
		this.highTenderPrice = highTenderPrice;
	}

	public void setIsOverHighTenderPrice(int isOverHighTenderPrice) {
		this.isOverHighTenderPrice = isOverHighTenderPrice;
	}

	public void setIsOverReservationPrice(int isOverReservationPrice) {
		this.isOverReservationPrice = isOverReservationPrice;
	}

	public void setPromotionFee(String promotionFee) {
		this.promotionFee = promotionFee;
	}

	public void setPublishID(String publishID) {
		this.publishID = publishID;
	}

	public void setResPrice(double resPrice) {
		this.resPrice = resPrice;
	}

	public void setRestTime(int restTime) {
		this.restTime = restTime;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTotalBidCount(int totalBidCount) {
		this.totalBidCount = totalBidCount;
	}

	public void setuType(String uType) {
		this.uType = uType;
	}

}
