package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * Request body of the reset-password call: the login name, the 8-digit key the new password is
 * DES-encrypted with, the SMS code and the encrypted password.
 */
public class ReqFindPassword extends BaseBean {

	private String loginName;
	private String key;
	private String checkCode;
	private String password;

	public ReqFindPassword(String loginName, String key, String checkCode, String password) {
		this.loginName = loginName;
		this.key = key;
		this.checkCode = checkCode;
		this.password = password;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
