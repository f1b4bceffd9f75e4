/*
 * Wraps the contact list returned for a latest-contacts request; the no-argument constructor
 * leaves the list null.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 获取最新联系人列表返回结果实体
 *
 */
public class UserLastContactsResponse extends BaseCallbackEntity{
	
	
	public List<ContactInfo> mContactInfos;
	
	public UserLastContactsResponse() {
		
	}
	
	public UserLastContactsResponse(List<ContactInfo> mContactInfos) {
		this.mContactInfos = mContactInfos;
	}

}
