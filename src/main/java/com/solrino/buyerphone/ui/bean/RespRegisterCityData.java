/*
 * Wraps an int code, a message string and a list of RespRegisterCity entries, extending BaseBean
 * with a getThis that returns itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class RespRegisterCityData extends BaseBean{

	@Override
	public BaseBean getThis() {
		return this;
	}
	private int Code;
    private String Msg;
    /**
     * Starts as an empty ArrayList, so getCityList returns a non-null list until setCityList is
     * handed null.
     */
    private List<RespRegisterCity> CityList = new ArrayList<RespRegisterCity>();
    
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public List<RespRegisterCity> getCityList() {
		return CityList;
	}
	public void setCityList(List<RespRegisterCity> cityList) {
		CityList = cityList;
	}
    
}
