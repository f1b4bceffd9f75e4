package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * The violation check's request for the number of the buyer's followed cars.
 */
public class ReqAttentionCount extends BaseBean {
    private int userId;

    public ReqAttentionCount(int userId) {
        this.userId = userId;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
