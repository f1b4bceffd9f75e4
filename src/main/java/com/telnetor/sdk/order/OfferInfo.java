package com.telnetor.sdk.order;

import java.io.Serializable;

/**
 * A recharge's offer: data "2" when the recharge comes with a gift, and the gift's amount.
 */
public class OfferInfo implements Serializable {

	private String data = "";
	private String giftMoney;

	public String getData() {
		return data;
	}

	public String getGiftMoney() {
		return giftMoney;
	}
}
