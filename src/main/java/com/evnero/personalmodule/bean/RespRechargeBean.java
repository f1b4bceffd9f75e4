package com.evnero.personalmodule.bean;

/**
 * The answer to a deposit recharge: the address of the online payment page that takes the amount.
 */
public class RespRechargeBean {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
