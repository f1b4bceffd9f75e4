package com.car.wuba.saas.business.model;

import car.wuba.saas.baseRes.BaseResult;

import java.util.List;

/**
 * The server's answer for the business page (ershouche/functions/businessV2): its cards in order.
 */
public class BusinessCardListBean extends BaseResult {
    private List<BusinessCardNewBean> respData;

    public List<BusinessCardNewBean> getRespData() {
        return respData;
    }

    public void setRespData(List<BusinessCardNewBean> respData) {
        this.respData = respData;
    }
}
