package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * Result of the find-password SMS code call: "0" on success, with the mobile the code went to;
 * "mesaage" is the field name used and is kept as is.
 */
public class RespFindPswVercode extends BaseBean {

	private String mesaage;
	private String result;
	private String mobile;

	public String getMesaage() {
		return mesaage;
	}

	public String getResult() {
		return result;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
