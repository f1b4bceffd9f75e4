/*
 * Wraps the per-uid results of a user query in one list. The no-argument constructor leaves it
 * null, and getList returns the stored list itself, not a copy.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 用户查询返回实体
 */
public class UserQueryResponse extends BaseCallbackEntity {
	
	private static final long serialVersionUID = -1486496643074266457L;

	private List<UserQueryResults> mList;
	
	public UserQueryResponse() {
		
	}
	
	public UserQueryResponse(List<UserQueryResults> mList) {
		this.mList = mList;
	}

	public List<UserQueryResults> getList() {
		return mList;
	}

	public void setList(List<UserQueryResults> list) {
		this.mList = list;
	}

}
