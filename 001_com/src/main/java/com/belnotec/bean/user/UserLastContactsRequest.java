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
    public static int mPageNum = 100;
    
    /**
	 * 每页数量
	 */
    public static int mPageSize = 1;
    
    /**
     * Leaves the shared static paging values unchanged.
     */
    public UserLastContactsRequest() {
    	
    }
    
    /**
     * mPageNum and mPageSize are static, so this constructor changes the paging values for every
     * instance, including ones created earlier.
     */
    public UserLastContactsRequest(int pageNum, int pageSize) {
        mPageNum = pageNum;
        mPageSize = pageSize;
	}
}
