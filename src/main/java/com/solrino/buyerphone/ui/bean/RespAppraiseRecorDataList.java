package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One past appraisal.
 */
public class RespAppraiseRecorDataList implements Serializable {
    private String is_year;
    private String year;
    private String month;
    private List<RespAppraiseRecorDataListPL> pl;

    public String getIs_year() {
        return is_year;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public List<RespAppraiseRecorDataListPL> getPl() {
        return pl;
    }

    public static class Appraise implements Serializable {
        private String appraise;

        public String getAppraise() {
            return appraise;
        }
    }
}
