/*
 * Carries the two values of a manual refresh request, the publishid string and the isonauctioning
 * int flag, both set by the constructor and changeable through setters; getThis returns this
 * instance.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 手动刷新
 */

public class ReqAuctionPushData extends BaseBean {
    public ReqAuctionPushData(String publishid, int isonauctioning) {
        this.publishid = publishid;
        this.isonauctioning = isonauctioning;
    }

    private String publishid;
    private int isonauctioning;

    public int getIsonauctioning() {
        return isonauctioning;
    }

    public void setIsonauctioning(int isonauctioning) {
        this.isonauctioning = isonauctioning;
    }

    public String getPublishid() {
        return publishid;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
