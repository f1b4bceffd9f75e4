/*
 * Carries a list of BusinessItem entries in respData on top of whatever BaseResult supplies; the
 * list stays null until it is set.
 */
package com.car.wuba.saas.business.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class BusinessBean extends BaseResult implements Serializable {
    private List<BusinessItem> respData;

    public List<BusinessItem> getRespData() {
        return respData;
    }

    public void setRespData(List<BusinessItem> respData) {
        this.respData = respData;
    }
}
