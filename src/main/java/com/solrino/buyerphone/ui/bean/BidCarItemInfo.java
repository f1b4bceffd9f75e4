/*
 * Mutable holder for one car listing item with eleven string fields. It has no constructor, so
 * every field starts null and is filled through setters, and each getter returns the field exactly
 * as it was last set.
 */
package com.solrino.buyerphone.ui.bean;

public class BidCarItemInfo {

	private String auctionId;
	private String auctionName;
	private String condition;
	private String parkingNum;
	private String standardCode;

	/**
	 * The image URL is stored as given, and nothing here checks that it is well formed.
	 */
	private String imageUrl;
	/**
	 * The no-reserve flag, kilometers and year are strings rather than a boolean or numbers. Any
	 * parsing or comparison is left to the caller, and an unset value reads as null, not false or
	 * 0.
	 */
	private String isNoReserve;
	private String kilometers;
	private String year;
	private String sourceFrom;
	private String status;

	public String getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}

	public String getAuctionName() {
		return auctionName;
	}

	public void setAuctionName(String auctionName) {
		this.auctionName = auctionName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getParkingNum() {
		return parkingNum;
	}

	public void setParkingNum(String parkingNum) {
		this.parkingNum = parkingNum;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIsNoReserve() {
		return isNoReserve;
	}

	public void setIsNoReserve(String isNoReserve) {
		this.isNoReserve = isNoReserve;
	}

	public String getKilometers() {
		return kilometers;
	}

	public void setKilometers(String kilometers) {
		this.kilometers = kilometers;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	/**
	 * The status is free text with no fixed set of allowed values in this class.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
