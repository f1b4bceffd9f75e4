/*
 * Holds four string values for an appraisal request, all assigned by the only constructor, which
 * overwrites the initial "0" of tips with its argument; getThis returns this instance.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 申请估价请求
 */

public class ReqAppraise extends BaseBean {
    public ReqAppraise(String master_name, String appraise, String tips, String change_reason) {
        this.master_name = master_name;
        this.appraise = appraise;
        this.tips = tips;
        this.change_reason = change_reason;
    }

    private String master_name;
    private String appraise;
    private String tips = "0";
    private String change_reason;


    @Override
    public BaseBean getThis() {
        return this;
    }
}
