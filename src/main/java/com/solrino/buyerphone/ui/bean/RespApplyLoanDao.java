/*
 * Adds three string fields to ReqApplyLoanDao that have getters but no setters and no constructor.
 * Nothing in this class ever assigns them, so they read null unless filled from elsewhere.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespApplyLoanDao extends ReqApplyLoanDao {
    /**
     * 门店身份证号码
     */
    private String store_idcard;
    /**
     * 门店人姓名
     */
    private String store_name;
    /**
     * 融担函/分期告知函下载地址
     */
    private String download_url;


    public String getStore_idcard() {
        return store_idcard;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    /**
     * Returns this same instance typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }

}
