/*
 * Response bean wrapping one list of center cities; the list is null until set and is returned as
 * the same reference.
 */
package com.solrino.base.bean.resp;

import java.util.List;

public class RespCityListBean extends BaseBean {

    private List<RespCityBean> centerCityList;

    public List<RespCityBean> getCenterCityList() {
        return centerCityList;
    }

    public void setCenterCityList(List<RespCityBean> centerCityList) {
        this.centerCityList = centerCityList;
    }

    @Override public BaseBean getThis() {
        return this;
    }
}
