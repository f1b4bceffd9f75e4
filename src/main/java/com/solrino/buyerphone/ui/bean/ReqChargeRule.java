/*
 * Pairs a tvaid with a publishid. The no-argument constructor leaves both at 0 for the setters to
 * fill, and the two-argument constructor sets both.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqChargeRule extends BaseBean {
    private int tvaid;
    private int publishid;

    public ReqChargeRule(){
    }

    public ReqChargeRule(int tvaid, int publishid) {
        this.tvaid = tvaid;
        this.publishid = publishid;
    }

    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public int getPublishid() {
        return publishid;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
