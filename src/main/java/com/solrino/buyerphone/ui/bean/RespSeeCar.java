/*
 * Groups four detail objects from the detail package (auction, bid, seller and end-auction
 * records) with five title strings, all as plain fields with getters and setters. It does not
 * extend BaseBean. Nothing in it ties the detail objects to each other, so any of them may be null
 * while the others are set.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespSellerDetail;

public class RespSeeCar {
	
	
	
	/**
	 * Each reference starts null and is stored as passed in, so the getter returns the very object
	 * the caller set, not a copy.
	 */
	private RespAuctionDetail respAuctionDetail;
	private RespMyBidCarDetail respMyBidCarDetail;
	private RespSellerDetail respSellerDetail;
	private RespEndAuction respEndAuction;
	
	/**
	 * The underscored names are repeated in the accessor names, such as getCar_title_zzsm_info2,
	 * so a rename must change the field and both of its accessors together.
	 */
	private String car_title_zzsm;
	/**
	 * The four info strings are independent fields, none derived from car_title_zzsm or from each
	 * other.
	 */
	private String car_title_zzsm_info1;
	private String car_title_zzsm_info2;
	private String car_title_zzsm_info3;
	private String car_title_zzsm_info4;
	
	
	
	public RespAuctionDetail getRespAuctionDetail() {
		return respAuctionDetail;
	}
	public void setRespAuctionDetail(RespAuctionDetail respAuctionDetail) {
		this.respAuctionDetail = respAuctionDetail;
	}
	public RespMyBidCarDetail getRespMyBidCarDetail() {
		return respMyBidCarDetail;
	}
	public void setRespMyBidCarDetail(RespMyBidCarDetail respMyBidCarDetail) {
		this.respMyBidCarDetail = respMyBidCarDetail;
	}
	public RespSellerDetail getRespSellerDetail() {
		return respSellerDetail;
	}
	public void setRespSellerDetail(RespSellerDetail respSellerDetail) {
		this.respSellerDetail = respSellerDetail;
	}
	public RespEndAuction getRespEndAuction() {
		return respEndAuction;
	}
	public void setRespEndAuction(RespEndAuction respEndAuction) {
		this.respEndAuction = respEndAuction;
	}
	public String getCar_title_zzsm() {
		return car_title_zzsm;
	}
	public void setCar_title_zzsm(String car_title_zzsm) {
		this.car_title_zzsm = car_title_zzsm;
	}
	public String getCar_title_zzsm_info1() {
		return car_title_zzsm_info1;
	}
	public void setCar_title_zzsm_info1(String car_title_zzsm_info1) {
		this.car_title_zzsm_info1 = car_title_zzsm_info1;
	}
	public String getCar_title_zzsm_info2() {
		return car_title_zzsm_info2;
	}
	public void setCar_title_zzsm_info2(String car_title_zzsm_info2) {
		this.car_title_zzsm_info2 = car_title_zzsm_info2;
	}
	public String getCar_title_zzsm_info3() {
		return car_title_zzsm_info3;
	}
	public void setCar_title_zzsm_info3(String car_title_zzsm_info3) {
		this.car_title_zzsm_info3 = car_title_zzsm_info3;
	}
	public String getCar_title_zzsm_info4() {
		return car_title_zzsm_info4;
	}
	public void setCar_title_zzsm_info4(String car_title_zzsm_info4) {
		this.car_title_zzsm_info4 = car_title_zzsm_info4;
	}
	
	
}
