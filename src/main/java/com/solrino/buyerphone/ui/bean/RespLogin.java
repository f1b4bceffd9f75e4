package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The sign-in reply: result "0" with the signed-in buyer (ids, session, dealer, names, phone), or another result
 * with the reason in data.
 */
public class RespLogin implements Serializable {
	private String result;
	private String data;
	private int userId;
	private String sessionId;
	private String vendorId;
	private String vendorName;
	private int companyType;
	private String userKey;
	private String userPhone;
	private String userName;

	public String getResult() {
		return result;
	}

	public String getData() {
		return data;
	}

	public int getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public int getCompanyType() {
		return companyType;
	}

	public String getUserKey() {
		return userKey;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserName() {
		return userName;
	}
}
