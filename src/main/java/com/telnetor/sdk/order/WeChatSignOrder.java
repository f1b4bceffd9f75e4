package com.telnetor.sdk.order;

import java.io.Serializable;

/**
 * The payment center's signed WeChat order, as WeChat's pay request takes it, and the center's
 * pay id.
 */
public class WeChatSignOrder implements Serializable {

	private String payId;
	private String appId;
	private String partnerId;
	private String prePayId;
	private String noncestr;
	private String timeStamp;
	private String signPackage;
	private String sign;

	public String getPayId() {
		return payId;
	}

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrePayId() {
		return prePayId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSignPackage() {
		return signPackage;
	}

	public String getSign() {
		return sign;
	}
}
