package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 签到历史请求: one page of the sign-in history.
 */
public class GetHistoryRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = 1794068513307640288L;

    private int mPageNum;
    private int mPageSize;
    private int unique;

    public int getmPageNum() {
        return mPageNum;
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public int getUnique() {
        return unique;
    }
}
