package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The form of one authorised car-pickup person: name, phone, ID number and the three ID photos'
 * addresses, handed from the form screen to the power-of-attorney page, which sends them.
 */
public class ReqGetCarPersonDao implements Serializable {

	private String name;
	private String phone;
	private String idcard;
	private String idcard_front;
	private String idcard_back;
	private String hand_idcard;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdcard_front() {
		return idcard_front;
	}

	public void setIdcard_front(String idcard_front) {
		this.idcard_front = idcard_front;
	}

	public String getIdcard_back() {
		return idcard_back;
	}

	public void setIdcard_back(String idcard_back) {
		this.idcard_back = idcard_back;
	}

	public String getHand_idcard() {
		return hand_idcard;
	}

	public void setHand_idcard(String hand_idcard) {
		this.hand_idcard = hand_idcard;
	}
}
