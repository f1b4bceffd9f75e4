package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * The registration form: the buying city, the phone, the password, the recommender's code, the real name, the
 * system and the phone's verification code.
 */
public class ReqRegister extends BaseBean {
	private String cityId;
	private String mobile;
	private String password;
	private String recommendCode;
	private String realName;
	private String os;
	private String vcode;

	public ReqRegister(String cityId, String mobile, String password, String recommendCode, String realName,
					   String os, String vcode) {
		this.cityId = cityId;
		this.mobile = mobile;
		this.password = password;
		this.recommendCode = recommendCode;
		this.realName = realName;
		this.os = os;
		this.vcode = vcode;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
