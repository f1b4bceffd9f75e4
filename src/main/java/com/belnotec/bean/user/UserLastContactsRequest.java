package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 获取最新联系人列表请求实体
 *
 */
public class UserLastContactsRequest extends BaseCallbackEntity{
	
	/**
	 * 页码
	 */
    public int mPageNum = 1;
    
    /**
	 * 每页数量
	 */
    public int mPageSize = 100;
    
    /**
     * Uses the default paging values.
     */
    public UserLastContactsRequest() {
    	
    }
    
    /**
     * Sets the paging values for this request only.
     */
    public UserLastContactsRequest(int pageNum, int pageSize) {
        mPageNum = pageNum;
        mPageSize = pageSize;
	}
}
