/*
 * Holds a result code and message for a save call, read-only through getters.
 */
package com.solrino.base.pojo;

public class SaveBuyCityBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
