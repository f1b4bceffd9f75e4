/*
 * Wraps a response code, an error_desc text and a nested RespBankMoneyLimitData that holds a bank
 * number, a money limit and two URLs. data is null until setData runs, so callers reading the
 * nested fields must check it first.
 */
package com.solrino.buyerphone.bean;

public class RespBankMoneyLimitBean {
    private int code;
    private String error_desc;
    private RespBankMoneyLimitData data;


    public RespBankMoneyLimitData getData() {
        return data;
    }

    public void setData(RespBankMoneyLimitData data) {
        this.data = data;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested class, so instances exist without an outer bean; every field is a String and
     * none is checked.
     */
    public static class RespBankMoneyLimitData {
        private String bank_no;
        /**
         * The limit is text, not a number; arithmetic or comparison needs parsing that handles
         * null or non-numeric values.
         */
        private String limited_money;
        private String url;
        private String success_url;

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }

        public String getLimited_money() {
            return limited_money;
        }

        public void setLimited_money(String limited_money) {
            this.limited_money = limited_money;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSuccess_url() {
            return success_url;
        }

        public void setSuccess_url(String success_url) {
            this.success_url = success_url;
        }
    }
}
