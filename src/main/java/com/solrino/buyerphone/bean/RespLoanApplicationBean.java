/*
 * Holds an application check result: code, message, a last date, optional result and sign URLs,
 * and needResetOrderSn. Every value is stored exactly as set, with getters and setters and no
 * parsing.
 */
package com.solrino.buyerphone.bean;

/**
 * 辆贷的申请：是否利率优化返回的实体类
 */
public class RespLoanApplicationBean {
   /*
    resultUrl： 如果审核过 就应该有这个字段值，否则为空
    signUrl：如果审核过，并且过期，签约，就应该有这个字段值*/
    private int code;
    private String message;
    private String lastReplayDate;
    /**
     * Per the note above, resultUrl and signUrl can be empty, so test for null or empty before
     * opening either.
     */
    private String resultUrl;
    private String signUrl;
    /**
     * A String rather than a boolean, so any yes or no reading of it is left to callers.
     */
    private String needResetOrderSn;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastReplayDate() {
        return lastReplayDate;
    }

    public void setLastReplayDate(String lastReplayDate) {
        this.lastReplayDate = lastReplayDate;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getNeedResetOrderSn() {
        return needResetOrderSn;
    }

    public void setNeedResetOrderSn(String needResetOrderSn) {
        this.needResetOrderSn = needResetOrderSn;
    }
}
