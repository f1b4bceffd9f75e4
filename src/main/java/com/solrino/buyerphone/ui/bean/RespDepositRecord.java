package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply as the deposit record screen reads it: the deposits in use.
 */
public class RespDepositRecord implements Serializable {
    private List<RespDepositRecordData> cashDepositUsingList;

    public List<RespDepositRecordData> getCashDepositUsingList() {
        return cashDepositUsingList;
    }
}
