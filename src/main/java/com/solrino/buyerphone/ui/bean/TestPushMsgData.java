/*
 * Extends BaseBean with a single private list of TestPushModel and a getThis that returns itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class TestPushMsgData extends  BaseBean {

    private List<TestPushModel> list;



    @Override
    public BaseBean getThis() {
        return this;
    }
}
