/*
 * Read-only holder of an int code and a message string; the code defaults to 0.
 */
package com.solrino.base.pojo;

public class CommonBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
