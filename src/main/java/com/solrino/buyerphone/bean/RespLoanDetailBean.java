/*
 * Wraps a list of RespLoanDetailListBean records typed as ArrayList and returned as the same
 * reference that was set.
 */
package com.solrino.buyerphone.bean;

import java.util.ArrayList;

public class RespLoanDetailBean {
    private ArrayList<RespLoanDetailListBean> records;

    public ArrayList<RespLoanDetailListBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<RespLoanDetailListBean> records) {
        this.records = records;
    }
}
