/*
 * Describes one city: its code and name, whether a vehicle number and an engine number must be
 * entered, and their required lengths. It implements Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class shape and changing its fields can break
 * reading instances serialized earlier.
 */
package com.solrino.buyerphone.bean;

import java.io.Serializable;

public class RespCityItemBean implements Serializable{
	
	private String cityCode;					  //城市Code
	private String cityName;					  //城市名称
	/**
	 * Flags and lengths are all Strings, so callers must compare or parse text, and null means
	 * never set.
	 */
	private String isNeedVin;					  //是否需要填写车架号
	private String vinLength;					  //车架号长度
	private String isNeedEngineNo;				  //是否需要填写发动机号
	private String engineNoLength;				  //发动机号长度
	/**
	 * Stored as a String like the other flags and not interpreted anywhere in this class.
	 */
	private String isSupport;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIsNeedVin() {
		return isNeedVin;
	}

	public void setIsNeedVin(String isNeedVin) {
		this.isNeedVin = isNeedVin;
	}

	public String getVinLength() {
		return vinLength;
	}

	public void setVinLength(String vinLength) {
		this.vinLength = vinLength;
	}

	public String getIsNeedEngineNo() {
		return isNeedEngineNo;
	}

	public void setIsNeedEngineNo(String isNeedEngineNo) {
		this.isNeedEngineNo = isNeedEngineNo;
	}

	public String getEngineNoLength() {
		return engineNoLength;
	}

	public void setEngineNoLength(String engineNoLength) {
		this.engineNoLength = engineNoLength;
	}

	public String getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}
}
