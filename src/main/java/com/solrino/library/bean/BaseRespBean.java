package com.solrino.library.bean;

import java.io.Serializable;

/**
 * A reply of the auction servers: code 0 is success, msg the server's message, data the parsed body.
 */
public class BaseRespBean implements Serializable {
    private int code;
    private String msg;
    private Object data;

    public BaseRespBean() {
    }

    public BaseRespBean(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
