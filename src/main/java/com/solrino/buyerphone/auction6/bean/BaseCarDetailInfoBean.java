/*
 * Public-field holder for the report information on the detail page. isBigReport depends only on
 * reportType: it returns true for 2 and false for 1, 3 or any other value.
 */
package com.solrino.buyerphone.auction6.bean;

/**
 * 详情页的 报告信息
 */
public class BaseCarDetailInfoBean {

    public String title;

    /**
     * 车辆名称
     */
    public String carName;

    /***
     * 报告类型
     * 1：小报告   2：大报告   3：合伙人报告
     */
    public int reportType;

    public boolean isFreeCar;

    /**
     * 是否是合伙人
     */
    public boolean isPartner;

    /**
     * 是否有直播
     */
    public boolean isLiveCar;

    public boolean isCentralDelivery;

    /**
     * 是否对该车关注
     */
    public boolean isAttention;


    /**
     * 是否是大报告
     */

    public boolean isBigReport() {
        return reportType == 2;
    }
}
