package com.evnero.personalmodule.bean;

/**
 * The answer to the car owner's details (车主资料): code 1 keeps the dealer on the form with the
 * message; otherwise the contract page to sign at.
 */
public class CarOwnerBean {
    private int code;
    private String msg;
    private String signUrl;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSignUrl() {
        return signUrl;
    }
}
