/*
 * Describes one priced record: model name, registration date, mileage, plate city, completion time
 * and average price, each with a getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

public class RespUxpPriceInfo {
	
	private String model;	//车型名称
	
	private String buycardate;	//车辆上牌时间
	
	/**
	 * A boxed Double, so it may be null; unboxing it into a double in caller code throws
	 * NullPointerException when it was never set.
	 */
	private Double mileage;		//车辆里程(公里)
	private String cityname;		//牌照地
	
	private String compeletetime;		//拍卖完成时间
	
	/**
	 * Also a boxed Double, so the same null rule applies before any arithmetic.
	 */
	private Double bidprice;		//平均价格
	
	
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getBuycardate() {
		return buycardate;
	}
	public void setBuycardate(String buycardate) {
		this.buycardate = buycardate;
	}
	public Double getMileage() {
		return mileage;
	}
	public void setMileage(Double mileage) {
		this.mileage = mileage;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getCompeletetime() {
		return compeletetime;
	}
	public void setCompeletetime(String compeletetime) {
		this.compeletetime = compeletetime;
	}
	public Double getBidprice() {
		return bidprice;
	}
	public void setBidprice(Double bidprice) {
		this.bidprice = bidprice;
	}
	
	
	
	
}
