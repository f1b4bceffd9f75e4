package com.solrino.buyerphone.bean;

/**
 * The server's reply as the sign-in screen reads it: result 0 when the SMS code was sent, else the reason.
 */
public class RespLoginGetCodeBean {
    private int result;
    private String mesaage;

    public int getResult() {
        return result;
    }

    public String getMesaage() {
        return mesaage;
    }
}
