/*
 * Holds one deal result as plain fields. These are the overall high price with its source and type
 * codes, a parallel my-prefixed price with the same two codes plus myHighTotalFee, several fee
 * amounts, and int result, return-type and flag values. Each getter and setter passes its value
 * through unchanged and touches no other field, so they can be called in any order.
 */
package com.solrino.buyerphone.auction.bean.resp;

public class RespSocketDealBean {
	private String buyerTotalFee;
	private int dealTvaid;
	/**
	 * Prices and fees are String, so nothing here checks their format, any arithmetic needs a
	 * parse first, and unset ones are null.
	 */
	private String highPrice;
	/**
	 * Source and type are int codes for the high price, and the my-prefixed pair mirrors them for
	 * myHighPrice; no code values are checked.
	 */
	private int highPriceSource;
	private int highPriceType;
	/**
	 * isHighPrice is an int, so it reads 0 until set, the same as an explicit 0.
	 */
	private int isHighPrice;
	private String myHighPrice;
	private int myHighPriceSource;
	private int myHighPriceType;
	private String myHighTotalFee;
	private String promotionFee;
	private String publishID;
	private int result;
	private int returnType;
	private String serviceDeliveryFee;
	private String tradeServiceFee;
	private String uType;

	/**
	 * The myHighTotalFee accessors come first, ahead of the order in which the fields are
	 * declared; their position has no effect on behaviour.
	 */
	public String getMyHighTotalFee() {
		return myHighTotalFee;
	}

	public void setMyHighTotalFee(String myHighTotalFee) {
		this.myHighTotalFee = myHighTotalFee;
	}

	public String getBuyerTotalFee() {
		return buyerTotalFee;
	}

	public void setBuyerTotalFee(String buyerTotalFee) {
		this.buyerTotalFee = buyerTotalFee;
	}

	public int getDealTvaid() {
		return dealTvaid;
	}

	public void setDealTvaid(int dealTvaid) {
		this.dealTvaid = dealTvaid;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public int getHighPriceSource() {
		return highPriceSource;
	}

	public void setHighPriceSource(int highPriceSource) {
		this.highPriceSource = highPriceSource;
	}

	public int getHighPriceType() {
		return highPriceType;
	}

	public void setHighPriceType(int highPriceType) {
		this.highPriceType = highPriceType;
	}

	public int getIsHighPrice() {
		return isHighPrice;
	}

	public void setIsHighPrice(int isHighPrice) {
		this.isHighPrice = isHighPrice;
	}

	public String getMyHighPrice() {
		return myHighPrice;
	}

	public void setMyHighPrice(String myHighPrice) {
		this.myHighPrice = myHighPrice;
	}

	public int getMyHighPriceSource() {
		return myHighPriceSource;
	}

	public void setMyHighPriceSource(int myHighPriceSource) {
		this.myHighPriceSource = myHighPriceSource;
	}

	public int getMyHighPriceType() {
		return myHighPriceType;
	}

	public void setMyHighPriceType(int myHighPriceType) {
		this.myHighPriceType = myHighPriceType;
	}

	public String getPromotionFee() {
		return promotionFee;
	}

	public void setPromotionFee(String promotionFee) {
		this.promotionFee = promotionFee;
	}

	public String getPublishID() {
		return publishID;
	}

	public void setPublishID(String publishID) {
		this.publishID = publishID;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public String getServiceDeliveryFee() {
		return serviceDeliveryFee;
	}

	public void setServiceDeliveryFee(String serviceDeliveryFee) {
		this.serviceDeliveryFee = serviceDeliveryFee;
	}

	public String getTradeServiceFee() {
		return tradeServiceFee;
	}

	public void setTradeServiceFee(String tradeServiceFee) {
		this.tradeServiceFee = tradeServiceFee;
	}

	/**
	 * Named getuType and setuType with a lowercase u, matching the field uType.
	 */
	public String getuType() {
		return uType;
	}

	public void setuType(String uType) {
		this.uType = uType;
	}

}
