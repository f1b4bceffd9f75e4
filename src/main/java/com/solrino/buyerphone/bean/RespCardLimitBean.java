/*
 * Holds one list of RespBankLimitBean entries, returned as the same reference that was set.
 */
package com.solrino.buyerphone.bean;

import java.util.List;

public class RespCardLimitBean {

	private List<RespBankLimitBean> list;

	public List<RespBankLimitBean> getList() {
		return list;
	}

	public void setList(List<RespBankLimitBean> list) {
		this.list = list;
	}

}
