package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One branch of a bank.
 */
public class RespBranch implements Serializable {
    private String branchBankId;
    private String branchBankCode;
    private String branchBankName;

    public String getBranchBankId() {
        return branchBankId;
    }

    public String getBranchBankCode() {
        return branchBankCode;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public void setBranchBankId(String branchBankId) {
        this.branchBankId = branchBankId;
    }

    public void setBranchBankCode(String branchBankCode) {
        this.branchBankCode = branchBankCode;
    }
}
