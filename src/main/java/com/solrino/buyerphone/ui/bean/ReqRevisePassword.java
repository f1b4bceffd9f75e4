package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * Request body of the change-password call: the 8-digit key, the MD5 of the current password followed by the key,
 * and the new password DES-encrypted with the key.
 */
public class ReqRevisePassword extends BaseBean {

	private String key;
	private String oldPassword;
	private String newPassword;

	public ReqRevisePassword(String key, String oldPassword, String newPassword) {
		this.key = key;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
