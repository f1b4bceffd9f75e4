/*
 * Groups a list of RespAppraiseRecorDataList rows with one RespAppraiseRecorTotal summary. The
 * setters store the given list and object by reference, and both fields start null.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespAppraiseRecorData {
    private List<RespAppraiseRecorDataList> datalist;

    private RespAppraiseRecorTotal appraise_total;

    public List<RespAppraiseRecorDataList> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<RespAppraiseRecorDataList> datalist) {
        this.datalist = datalist;
    }

    public RespAppraiseRecorTotal getAppraise_total() {
        return appraise_total;
    }

    public void setAppraise_total(RespAppraiseRecorTotal appraise_total) {
        this.appraise_total = appraise_total;
    }
}
