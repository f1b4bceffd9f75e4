package com.evnero.homemodule.pojo;

/**
 * A reply of the big-member (rbac) server: its code, its message and the data it carries.
 */
public class BaseResponse<T> {
    private int respCode;
    private String respMsg;
    private T respData;

    public int getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public T getRespData() {
        return respData;
    }
}
