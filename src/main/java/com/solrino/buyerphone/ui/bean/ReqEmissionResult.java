/*
 * Holds six string fields: dealer id, dealer user id, car trim id, vin, date and code. There is no
 * constructor, so all start null and are set through setters. The date is plain text whose format
 * is not checked here.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqEmissionResult extends BaseBean {
	private String DealerId;
	private String DealerUserId;
	private String CarTrimID;
	private String vin;
	private String date;
	private String Code;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		// No this is needed because the parameter code starts lowercase and so does not shadow the
		// field Code; the same holds for the other capitalised fields.
		Code = code;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCarTrimID() {
		return CarTrimID;
	}

	public void setCarTrimID(String carTrimID) {
		CarTrimID = carTrimID;
	}

	public String getDealerId() {
		return DealerId;
	}

	public void setDealerId(String dealerId) {
		DealerId = dealerId;
	}

	public String getDealerUserId() {
		return DealerUserId;
	}

	public void setDealerUserId(String dealerUserId) {
		DealerUserId = dealerUserId;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
