package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * One line of the buyer's deposit record as the screen shows it: time, kind, amount and remark.
 */
public class RespDealerCashLog implements Serializable {
    private String createTime;
    private String logTypeStr;
    private String cash;
    private String comment;

    public String getCreateTime() {
        return createTime;
    }

    public String getLogTypeStr() {
        return logTypeStr;
    }

    public String getCash() {
        return cash;
    }

    public String getComment() {
        return comment;
    }
}
