/*
 * Read-only holder for a status, an authorized quota and an enabled quota as floats, plus
 * quota_available_date, which the sample shows carrying a full sentence rather than a bare date.
 */
package com.solrino.buyerphone.bean;

/**
 * 请求大金额返回的实体类
 */
public class RespLargeAmountsBean {

    /**
     * quota_available_date : 上次提额至今不足30天，请于 2018-05-14以后再来申请
     * status : 1
     * auth_quota : 250000
     * enable_quota : 230000
     */

    private String quota_available_date;
    private int status;
    private float auth_quota;
    private float enable_quota;

    public float getAuth_quota() {
        return auth_quota;
    }

    public float getEnable_quota() {
        return enable_quota;
    }

    public String getQuota_available_date() {
        return quota_available_date;
    }

    public int getStatus() {
        return status;
    }
}
