package com.telnetor.sdk.order;

import java.io.Serializable;

/**
 * The payment center's signed Alipay order, each field as Alipay's order string names it, and the
 * center's pay id.
 */
public class AlipaySignOrder implements Serializable {

	private String payId;
	private String inputCharset;
	private String appId;
	private String appEnv;
	private String body;
	private String itBPay;
	private String notifyUrl;
	private String outTradeNo;
	private String partner;
	private String paymentType;
	private String sellerId;
	private String service;
	private String showUrl;
	private String subject;
	private String totalFee;
	private String sign;
	private String signType;

	public String getPayId() {
		return payId;
	}

	public String getInputCharset() {
		return inputCharset;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppEnv() {
		return appEnv;
	}

	public String getBody() {
		return body;
	}

	public String getItBPay() {
		return itBPay;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getPartner() {
		return partner;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getService() {
		return service;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public String getSubject() {
		return subject;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}
}
