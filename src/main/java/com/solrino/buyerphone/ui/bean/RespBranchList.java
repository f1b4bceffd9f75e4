/*
 * A Serializable wrapper for one List of RespBranch; the field is package-private, so code in the
 * same package can also reach it directly.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

public class RespBranchList implements Serializable {

    private static final long serialVersionUID = -9199174963597881146L;

    List<RespBranch> branchBankList;

    public List<RespBranch> getBranchBankList() {
        return branchBankList;
    }

    public void setBranchBankList(List<RespBranch> branchBankList) {
        this.branchBankList = branchBankList;
    }

}
