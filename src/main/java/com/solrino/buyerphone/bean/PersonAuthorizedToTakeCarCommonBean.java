package com.solrino.buyerphone.bean;

/**
 * The answer of a change to the authorised persons (a person deleted): flag 0 when done, else the reason in errorMsg.
 */
public class PersonAuthorizedToTakeCarCommonBean {
    private int flag;
    private String errorMsg;

    public int getFlag() {
        return flag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
