/*
 * Carries the fields of one payment: an order number, two int ids, an amount, a card number, the
 * holder's name, an id number, a vendor name and a card phone, plus two Integer flags. The
 * nine-argument constructor sets the nine non-flag fields. Every field has a getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RedOnlinePay extends BaseBean {
    private String payOrderNo;
    private int tvaId;
    private int tvuId;
    /**
     * The amount is a String and is passed through untouched, with no numeric validation.
     */
    private String amount;
    private String cardNo;
    private String cardUsername;

    private String iDNo;
    private String vendorFullName;
    private String cardPhone;

    /**
     * flagCredit and flagPos are boxed Integers, so they can hold null as well as a number. The
     * constructor takes no value for them, so both read null until setFlagCredit or setFlagPos is
     * called.
     */
    private Integer  flagCredit;

    private Integer  flagPos;

    public RedOnlinePay(String payOrderNo, int tvaId, int tvuId, String amount, String cardNo, String cardUsername, String iDNo, String vendorFullName, String cardPhone) {
        this.payOrderNo = payOrderNo;
        this.tvaId = tvaId;
        this.tvuId = tvuId;
        this.amount = amount;
        this.cardNo = cardNo;
        this.cardUsername = cardUsername;
        this.iDNo = iDNo;
        this.vendorFullName = vendorFullName;
        this.cardPhone = cardPhone;
        this.flagCredit=flagCredit;
        this.flagPos=flagPos;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public int getTvaId() {
        return tvaId;
    }

    public void setTvaId(int tvaId) {
        this.tvaId = tvaId;
    }

    public int getTvuId() {
        return tvuId;
    }

    public void setTvuId(int tvuId) {
        this.tvuId = tvuId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardUsername() {
        return cardUsername;
    }

    public void setCardUsername(String cardUsername) {
        this.cardUsername = cardUsername;
    }

    public String getiDNo() {
        return iDNo;
    }

    public void setiDNo(String iDNo) {
        this.iDNo = iDNo;
    }

    public String getVendorFullName() {
        return vendorFullName;
    }

    public void setVendorFullName(String vendorFullName) {
        this.vendorFullName = vendorFullName;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public Integer getFlagCredit() {
        return flagCredit;
    }

    public void setFlagCredit(Integer flagCredit) {
        this.flagCredit = flagCredit;
    }

    public Integer getFlagPos() {
        return flagPos;
    }

    public void setFlagPos(Integer flagPos) {
        this.flagPos = flagPos;
    }

    /**
     * Returns this same object, typed as BaseBean, so a caller holding the base type gets this
     * instance back rather than a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
