/*
 * Describes a user lookup: the uids to query, the attribute field ids to fetch, a query type, a
 * list of uid-related strings and a list of uid timestamps. UserQueryResults carries the same
 * kinds of values per uid on the way back: an id, field values and an int timestamp.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

public class UserQueryRequest extends BaseCallbackEntity {
	
	private static final long serialVersionUID = -6472995736596889043L;
	
	//要查询的UID数组
	private List<Long> mQueryUids;
	
	//需要查询的属性列表
	private List<Integer> mQueryFields;
	
	//查询类型
	private int mQueryType;
	
	//要查询的UID相关信息的字符串列表
	private List<String> mQueryUidsStr;
	
	//要查询的UID时间戳列表
	private List<Integer> mQueryUidTimestamp;

	/**
	 * The lists are stored as given, not copied, so later changes made by the caller show through
	 * the getters. The class does not check that the uid, string and timestamp lists have matching
	 * lengths.
	 */
	public UserQueryRequest(List<Long> queryUids, List<Integer> queryFields,
			int queryType, List<String> queryUidsStr,
			List<Integer> queryUidTimestamp) {
		this.mQueryUids = queryUids;
		this.mQueryFields = queryFields;
		this.mQueryType = queryType;
		this.mQueryUidsStr = queryUidsStr;
		this.mQueryUidTimestamp = queryUidTimestamp;
	}

	public List<Long> getQueryUids() {
		return mQueryUids;
	}

	public void setQueryUids(List<Long> queryUids) {
		this.mQueryUids = queryUids;
	}

	public List<Integer> getQueryFields() {
		return mQueryFields;
	}

	public void setQueryFields(List<Integer> queryFields) {
		this.mQueryFields = queryFields;
	}

	public int getQueryType() {
		return mQueryType;
	}

	public void setQueryType(int queryType) {
		this.mQueryType = queryType;
	}

	public List<String> getQueryUidsStr() {
		return mQueryUidsStr;
	}

	public void setQueryUidsStr(List<String> queryUidsStr) {
		this.mQueryUidsStr = queryUidsStr;
	}

	public List<Integer> getQueryUidTimestamp() {
		return mQueryUidTimestamp;
	}

	public void setQueryUidTimestamp(List<Integer> queryUidTimestamp) {
		this.mQueryUidTimestamp = queryUidTimestamp;
	}
	
	

}
