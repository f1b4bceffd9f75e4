package com.evnero.personalmodule.bean;

/**
 * One follow-up remark the buyer wrote on a car (CarDetailClubStatusBean.followUpRemarks): when and what.
 */
public class FollowUpBean {
    private String createTime;
    private String remark;

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
