/*
 * Holds last_id and per_page as strings for an appraisal record query, both set only by the
 * constructor and exposed by no accessor.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 获取申请估价记录
 */

public class ReqGetAppraiseRecord extends BaseBean {
    public ReqGetAppraiseRecord(String last_id, String per_page) {
        this.last_id = last_id;
        this.per_page = per_page;
    }

    private String last_id;
    private String per_page;

    @Override
    public BaseBean getThis() {
        return this;
    }
}
