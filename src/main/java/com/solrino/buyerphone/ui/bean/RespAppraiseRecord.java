package com.solrino.buyerphone.ui.bean;

/**
 * The appraisal record reply (APPRAISE_RECORD): the record page under "data".
 */
public class RespAppraiseRecord {
    private RespAppraiseRecorData data;

    public RespAppraiseRecorData getData() {
        return data;
    }
}
