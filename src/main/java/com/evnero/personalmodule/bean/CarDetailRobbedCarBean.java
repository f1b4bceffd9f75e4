package com.evnero.personalmodule.bean;

/**
 * The answer to grabbing a car: code -1 too little deposit, 0 grabbed (data holds the contact
 * deadline and the occupy id), 1 and -2 refused with msg.
 */
public class CarDetailRobbedCarBean {
    private int code;
    private String msg;
    private RespRobbedCarSubBean data;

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

    public RespRobbedCarSubBean getData() {
        return data;
    }

    public void setData(RespRobbedCarSubBean data) {
        this.data = data;
    }
}
