/*
 * Holds seven values for one apply request: dealer id, product type and car id as ints, and apply
 * id, amount, an order serial and an SMS code as strings. The constructor takes them all in field
 * order, and each field has a plain getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

public class ApplyModelsBean {

	private int dealer_id;
	private String apply_id;
	/**
	 * The amount is kept as text, so this class does no rounding or numeric checking; a caller
	 * that needs a number must parse it.
	 */
	private String amount;
	private int product_type;
	private int car_id;
	private String up_order_sn;
	private String sms_code;

	public ApplyModelsBean(int dealer_id, String apply_id, String amount,
						   int product_type, int car_id, String up_order_sn, String sms_code) {
		// The class extends nothing, so this call only runs Object's constructor.
		super();
		this.dealer_id = dealer_id;
		this.apply_id = apply_id;
		this.amount = amount;
		this.product_type = product_type;
		this.car_id = car_id;
		this.up_order_sn = up_order_sn;
		this.sms_code = sms_code;
	}

	public int getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(int dealer_id) {
		this.dealer_id = dealer_id;
	}


	public String getApply_id() {
		return apply_id;
	}

	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}

	public String getUp_order_sn() {
		return up_order_sn;
	}

	public void setUp_order_sn(String up_order_sn) {
		this.up_order_sn = up_order_sn;
	}

	public String getSms_code() {
		return sms_code;
	}

	public void setSms_code(String sms_code) {
		this.sms_code = sms_code;
	}



}
