/*
 * Carries the result of a statistics query as a single string that the constructor sets and the
 * accessor pair reads or replaces.
 */
package com.belnotec.bean.statis;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 统计查询返回实体
 */
public class StatisBangQueryResponse extends BaseCallbackEntity{
	
	private static final long serialVersionUID = -1223875055830221882L;
	
	private String mData;

	public StatisBangQueryResponse(String data) {
		mData = data;
	}

	public String getData() {
		return mData;
	}

	public void setData(String data) {
		this.mData = data;
	}

}
