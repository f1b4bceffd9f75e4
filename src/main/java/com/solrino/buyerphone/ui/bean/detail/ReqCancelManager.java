/*
 * Holds one master_name string set by the constructor, with no getter or setter; getThis returns
 * this instance.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class ReqCancelManager extends BaseBean {
    public ReqCancelManager(String master_name) {
        this.master_name = master_name;
    }

    private String master_name;

    @Override
    public BaseBean getThis() {
        return this;
    }
}
