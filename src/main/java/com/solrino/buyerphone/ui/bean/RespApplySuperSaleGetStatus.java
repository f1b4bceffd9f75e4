/*
 * Read-only holder for a code string and two int counts. It has no setters or constructor, so the
 * ints read 0 and code reads null unless something outside this class assigns them.
 */
package com.solrino.buyerphone.ui.bean;

public class RespApplySuperSaleGetStatus {
    /**
     * 巡展码
     */
    private String code;
    /**
     * 重新申请剩余天数
     */
    private int reapplyDays;
    /**
     * 剩余巡展码数量
     */
    private int remainCredit;

    public String getCode() {
        return code;
    }

    public int getReapplyDays() {
        return reapplyDays;
    }

    public int getRemainCredit() {
        return remainCredit;
    }
}
