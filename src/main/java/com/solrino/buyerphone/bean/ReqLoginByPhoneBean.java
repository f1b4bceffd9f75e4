package com.solrino.buyerphone.bean;

/**
 * The sign-in by phone request: the phone number and the sign made from the SMS code.
 */
public class ReqLoginByPhoneBean {
    private String phone;
    private String sign;

    public ReqLoginByPhoneBean(String phone, String sign) {
        this.phone = phone;
        this.sign = sign;
    }
}
