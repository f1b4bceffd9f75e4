/*
 * Wraps a list of RespMyScheduleBean rows. The getter returns the stored reference, which is null
 * until setScheduleList is called, and getThis returns the bean.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespMyScheduleListBean extends BaseBean {
    private List<RespMyScheduleBean> scheduleList;

    public List<RespMyScheduleBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<RespMyScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
