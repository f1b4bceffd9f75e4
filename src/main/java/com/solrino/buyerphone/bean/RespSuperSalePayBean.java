/*
 * Holds the result of a payment request: a result code, a failure code and message, the amount to
 * pay, the payment mode and the remaining credit. All amounts are int, and no field is derived
 * from another.
 */
package com.solrino.buyerphone.bean;

public class RespSuperSalePayBean {
	/**
	 * This is a whole-number amount, so any fractional value must be rounded before it is passed
	 * to setOrderAmount.
	 */
	private int orderAmount;//需要支付的金额
	private int code;//返回码
	private int failcode;//支付失败原因
	private String msg;
	private int payMode;//支付方式
	private int remainCredit;//剩余额度

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getRemainCredit() {
        return remainCredit;
    }

    public void setRemainCredit(int remainCredit) {
        this.remainCredit = remainCredit;
    }

    public int getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(int orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getFailcode() {
		return failcode;
	}

	public void setFailcode(int failcode) {
		this.failcode = failcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
