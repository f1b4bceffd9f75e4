/*
 * Wraps a list of RespProvinceBean entries. getProvinceList returns that stored list, which is
 * null until it is set.
 */
package com.solrino.buyerphone.bean;

import java.util.List;

public class RespViolationProvinceList{
	private List<RespProvinceBean> provinceList;

	public List<RespProvinceBean> getProvinceList()
	{
		return provinceList;
	}

	public void setProvinceList(List<RespProvinceBean> provinceList)
	{
		this.provinceList = provinceList;
	}
	
}
