/*
 * Holds the three strings of a payment-confirm response, payUrl, payCode and payMsg. Each getter
 * turns a null field into an empty string, so callers can use the result without a null check.
 */
package com.solrino.base.bean.resp;

public class RespPackPaymentConfirmBean extends BaseBean {

    private String payUrl;

    private String payCode;

    private String payMsg;

    public String getPayUrl() {
        return payUrl == null ? "" : payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayCode() {
        return payCode == null ? "" : payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayMsg() {
        return payMsg == null ? "" : payMsg;
    }

    public void setPayMsg(String payMsg) {
        this.payMsg = payMsg;
    }

    @Override
    public BaseBean getThis() {
        return null;
    }

}
