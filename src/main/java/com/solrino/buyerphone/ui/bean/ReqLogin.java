package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * The sign-in request: the account, its password DES-encrypted with the key made from the random "key" sent along,
 * and the device (system, model, system version).
 */
public class ReqLogin extends BaseBean {
	private String userName;
	private String password;
	private String key;
	private String os;
	private String model;
	private String osVersion;

	public ReqLogin(String userName, String password, String key, String os, String model, String osVersion) {
		this.userName = userName;
		this.password = password;
		this.key = key;
		this.os = os;
		this.model = model;
		this.osVersion = osVersion;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
