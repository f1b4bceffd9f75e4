package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * The server's answer to a virtual number request (api/detail/phone/get): status 1 with the number
 * to dial in result, else msg says why none is given.
 */
public class CRMGetTelResVo implements Serializable {
    private int status;
    private String result;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
