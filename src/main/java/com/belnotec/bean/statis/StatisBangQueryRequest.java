package com.belnotec.bean.statis;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 统计查询请求实体
 */
public class StatisBangQueryRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = -4506722716302905364L;

    private int mType;
    private int mIndustryId;

    public StatisBangQueryRequest(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public int getIndustryId() {
        return mIndustryId;
    }

    public void setIndustryId(int industryId) {
        this.mIndustryId = industryId;
    }
}
