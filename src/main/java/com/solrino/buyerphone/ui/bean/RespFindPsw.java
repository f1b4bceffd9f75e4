/*
 * Carries mesaage and result Strings, both given to the only two-argument constructor and
 * changeable later through setters; there is no no-argument constructor.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespFindPsw extends BaseBean {

	private String mesaage;
	private String result;

	public RespFindPsw(String mesaage, String result) {
		super();
		this.mesaage = mesaage;
		this.result = result;
	}

	public String getMesaage() {
		return mesaage;
	}

	public void setMesaage(String mesaage) {
		this.mesaage = mesaage;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public BaseBean getThis() {
		return null;
	}

}
