package com.solrino.buyerphone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One bank's payment limits.
 */
public class RespBankLimitBean implements Serializable {
    private String bankName;
    private List<RespCompanyLimitBean> companyLimitLists;

    public String getBankName() {
        return bankName;
    }

    public List<RespCompanyLimitBean> getCompanyLimitLists() {
        return companyLimitLists;
    }
}
