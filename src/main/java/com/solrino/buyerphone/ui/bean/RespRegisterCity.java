/*
 * Pairs a city id with a city name, both strings, and extends BaseBean with a getThis that returns
 * itself; RespRegisterCityData keeps a list of these.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespRegisterCity extends BaseBean{

	@Override
	public BaseBean getThis() {
		return this;
	}
	private String CityId;
    private String CityName;
    
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
    
}
