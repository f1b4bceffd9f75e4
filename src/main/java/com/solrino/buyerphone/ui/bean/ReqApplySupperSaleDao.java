/*
 * Holds six string fields for an application: province id, city id, address, operation mode,
 * monthly sales and an intended buy-car city id. The constructor sets all six. intentBuyCarCityId
 * has only a getter, while the other fields have both getters and setters.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqApplySupperSaleDao extends BaseBean{
	protected String provinceId;
	protected String cityId;
	protected String address;
	protected String operationMode;
	protected String monthlySales;
	protected String intentBuyCarCityId;

	/**
	 * The constructor takes cityId first and provinceId fifth, which is not field order. Since all
	 * six arguments are strings, a misordered call still compiles and stores values in the wrong
	 * fields.
	 */
	public ReqApplySupperSaleDao(String cityId,String address,String operationMode,
						   String monthlySales, String provinceId,
						   String intentBuyCarCityId) {
		super();
		this.cityId= cityId;
		this.address = address;
		this.operationMode = operationMode;
		this.monthlySales = monthlySales;
		this.provinceId = provinceId;
		this.intentBuyCarCityId = intentBuyCarCityId;
		
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}

	public String getMonthlySales() {
		return monthlySales;
	}

	public void setMonthlySales(String monthlySales) {
		this.monthlySales = monthlySales;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getIntentBuyCarCityId() {
		return intentBuyCarCityId;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
