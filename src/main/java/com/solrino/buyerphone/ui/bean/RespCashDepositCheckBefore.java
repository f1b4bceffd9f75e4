package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The check before a withdrawal from the deposit: code 0 when one may be made, else the reason in msg.
 */
public class RespCashDepositCheckBefore implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
