package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 车辆报告请求参数：用户id与拍品id
 */
public class ReqPubInfo extends BaseBean {
    public ReqPubInfo(String userId, String auctionId) {
        this.userId = userId;
        this.auctionId = auctionId;
    }

    private String userId;
    private String auctionId;

    @Override
    public BaseBean getThis() {
        return this;
    }
}
