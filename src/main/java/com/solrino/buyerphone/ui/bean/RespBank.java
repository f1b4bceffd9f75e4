package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One bank that accounts can be opened with.
 */
public class RespBank implements Serializable {
    private String accountBankId;
    private String accountBankName;
    private String bankNo;

    public String getAccountBankId() {
        return accountBankId;
    }

    public String getAccountBankName() {
        return accountBankName;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setAccountBankId(String accountBankId) {
        this.accountBankId = accountBankId;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
