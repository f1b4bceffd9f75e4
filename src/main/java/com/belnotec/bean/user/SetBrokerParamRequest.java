/*
 * Request to change a broker's service parameters. It carries the old business, city and area ids
 * beside the new ones, plus a price range, a broker type and a VIP flag. It has only the default
 * constructor, so every int starts at 0, the business name at null and the flag at false until
 * setters fill them.
 */
package com.belnotec.bean.user;

public class SetBrokerParamRequest {
	
	
	/**
	 * The old ids travel next to the new ones, so one request names both the current and the
	 * target business, city and area.
	 */
	private int oldBizId;
	private int oldCityId;
	private int oldAreaId;
	private int newCityId;
	private int newAreaId;
	
	//业务Id
	private int newBizId;
	
	//经济人效范围描述
	private String newBussinessName;
	
	//经济人提供价格区间下限
	private int priceMin;
	
	//经济人提供价格区间上限
	private int priceMax;
	
	//经济人类别，1-租房，2-二手
	private int userType;
	
	//类别，是否是VIP,false-普通
	private boolean  isVip;


	public int getOldBizId() {
		return oldBizId;
	}

	public void setOldBizId(int oldBizId) {
		this.oldBizId = oldBizId;
	}

	public int getOldCityId() {
		return oldCityId;
	}

	public void setOldCityId(int oldCityId) {
		this.oldCityId = oldCityId;
	}

	public int getOldAreaId() {
		return oldAreaId;
	}

	public void setOldAreaId(int oldAreaId) {
		this.oldAreaId = oldAreaId;
	}

	public int getNewCityId() {
		return newCityId;
	}

	public void setNewCityId(int newCityId) {
		this.newCityId = newCityId;
	}

	public int getNewAreaId() {
		return newAreaId;
	}

	public void setNewAreaId(int newAreaId) {
		this.newAreaId = newAreaId;
	}

	public int getNewBizId() {
		return newBizId;
	}

	public void setNewBizId(int newBizId) {
		this.newBizId = newBizId;
	}

	public String getNewBussinessName() {
		return newBussinessName;
	}

	public void setNewBussinessName(String newBussinessName) {
		this.newBussinessName = newBussinessName;
	}

	public int getPriceMin() {
		return priceMin;
	}

	public void setPriceMin(int priceMin) {
		this.priceMin = priceMin;
	}

	public int getPriceMax() {
		return priceMax;
	}

	public void setPriceMax(int priceMax) {
		this.priceMax = priceMax;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * The field is named isVip, and the accessors follow the boolean bean pattern as isVip and
	 * setVip.
	 */
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	
}
