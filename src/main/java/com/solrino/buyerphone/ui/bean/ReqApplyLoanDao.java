/*
 * Gathers the fields of a loan application as strings: name, id card, bank card, phone, SMS code,
 * marital status, company, city name, four picture fields, a business licence, a city id and an
 * operating life. One constructor fills fifteen of the sixteen fields and leaves apply_type to
 * setApply_type; the no-argument constructor leaves them all null. Several accessors use short
 * names that differ from the field they touch.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqApplyLoanDao extends BaseBean{

	/**
	 * The fields are protected, so subclasses can read and write them directly without going
	 * through the accessors.
	 */
	protected String name;
	protected String idcard;
	protected String bank_card;
	protected String phone;
	protected String sms_code;
	protected String marital_status;
	protected String corp_name;
	protected String city_name;
	protected String idcard_front;
	protected String idcard_back;
	protected String authorization;
	protected String hand_authorization;

	protected String apply_type;
	protected String business_licence;

	protected String city_id;
	protected String operating_life;

	/**
	 * All fifteen arguments are strings matched by position. Swapping two of them, for example
	 * idcard and bank_card, still compiles and stores each value in the wrong field.
	 */
	public ReqApplyLoanDao( String name, String idcard,
						   String bank_card, String phone, String sms_code,
						   String marital_status, String corp_name,
						   String city_name, String idcard_front,
						   String idcard_back, String authorization,
						   String hand_authorization,String business_licence,
						   String city_id,String operating_life) {
		super();
		this.name = name;
		this.idcard = idcard;
		this.bank_card = bank_card;
		this.phone = phone;
		this.sms_code = sms_code;
		this.marital_status = marital_status;
		this.corp_name = corp_name;
		this.city_name = city_name;
		this.idcard_front = idcard_front;
		this.idcard_back = idcard_back;
		this.authorization = authorization;
		this.hand_authorization = hand_authorization;
		this.business_licence = business_licence;
		this.city_id = city_id;
		this.operating_life = operating_life;
	}

	/**
	 * Every field stays null here, so values must come from the setters.
	 */
	public ReqApplyLoanDao() {

	}

	public String getName() {
		return name;
	}

	/**
	 * getId and setId read and write idcard, the id card text.
	 */
	public String getId() {
		return idcard;
	}

	/**
	 * getBand and setBand read and write bank_card.
	 */
	public String getBand() {
		return bank_card;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * getCode, getMarriage, getEnterprise and getCity, along with their setters, map to sms_code,
	 * marital_status, corp_name and city_name.
	 */
	public String getCode() {
		return sms_code;
	}

	public String getMarriage() {
		return marital_status;
	}

	public String getEnterprise() {
		return corp_name;
	}

	public String getCity() {
		return city_name;
	}

	/**
	 * getFrontPic, getBackPic, getAuthorizationPic and getHandAuthorizationPic return
	 * idcard_front, idcard_back, authorization and hand_authorization respectively.
	 */
	public String getFrontPic() {
		return idcard_front;
	}

	public String getBackPic() {
		return idcard_back;
	}

	public String getAuthorizationPic() {
		return authorization;
	}

	public String getHandAuthorizationPic() {
		return hand_authorization;
	}

	public String getBusiness_licence() {
		return business_licence;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String idcard) {
		this.idcard = idcard;
	}

	public void setBand(String bank_card) {
		this.bank_card = bank_card;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String sms_code) {
		this.sms_code = sms_code;
	}

	public void setMarriage(String marital_status) {
		this.marital_status = marital_status;
	}

	public void setEnterprise(String corp_name) {
		this.corp_name = corp_name;
	}

	public void setCity(String city_name) {
		this.city_name = city_name;
	}

	public void setFrontPic(String idcard_front) {
		this.idcard_front = idcard_front;
	}

	public void setBackPic(String idcard_back) {
		this.idcard_back = idcard_back;
	}

	public void setAuthorizationPic(String authorization) {
		this.authorization = authorization;
	}

	public void setHandAuthorizationPic(String hand_authorization) {
		this.hand_authorization = hand_authorization;
	}


	public void setBusiness_licence(String business_licence) {
		this.business_licence = business_licence;
	}

	public String getApply_type() {
		return apply_type;
	}

	public void setApply_type(String apply_type) {
		this.apply_type = apply_type;
	}

	public String getCity_id(){
		return city_id;
	}

	public void setCity_id(String city_id){
		this.city_id = city_id;
	}

	/**
	 * operating_life has only this getter, so after construction it changes only through the
	 * protected field.
	 */
	public String getOperating_life(){
		return operating_life;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
