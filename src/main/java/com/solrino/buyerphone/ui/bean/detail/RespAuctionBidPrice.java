package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * The answer to an add-price request: the outcome (0 done, negative codes the refusals) and, when done, the car's new
 * bid state.
 */
public class RespAuctionBidPrice extends BaseBean {
    private int result;
    private RespAuctionWs data;

    public int getResult() {
        return result;
    }

    public RespAuctionWs getData() {
        return data;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
