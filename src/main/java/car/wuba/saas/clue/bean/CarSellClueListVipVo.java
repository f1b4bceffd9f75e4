/*
 * Carries one entry of a clue list: city, clue id and type, info and pay prices, pay flag, contact
 * name and phone, post time, a URL and a title. Every member is a plain accessor with no checks,
 * so the fields stay null, or 0 for clueType, until they are set.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

public class CarSellClueListVipVo implements Serializable {
	private String cityName;
	private String clueId;
	/**
	 * The only numeric field, so it reads as 0 rather than null when it has never been set.
	 */
	private int clueType;
	private String infoPrice;
	private String isPay;
	private String linkman;
	private String payPrice;
	private String postTime;
	private String m_url;
	private String title;
	private String phone;

	public CarSellClueListVipVo() {
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getClueId() {
		return clueId;
	}

	public void setClueId(String clueId) {
		this.clueId = clueId;
	}

	public int getClueType() {
		return clueType;
	}

	public void setClueType(int clueType) {
		this.clueType = clueType;
	}

	public String getInfoPrice() {
		return infoPrice;
	}

	public void setInfoPrice(String infoPrice) {
		this.infoPrice = infoPrice;
	}

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	/**
	 * The accessor names keep the underscore of m_url, so getM_url and setM_url pair with the
	 * field as written.
	 */
	public String getM_url() {
		return m_url;
	}

	public void setM_url(String m_url) {
		this.m_url = m_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
