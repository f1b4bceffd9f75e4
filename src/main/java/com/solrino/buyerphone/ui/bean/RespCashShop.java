/*
 * Holds the list of bound bank cards as RespBankCard entries, which starts null and is read or
 * replaced whole through the getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.RespBankCard;

import java.util.List;

public class RespCashShop {

    private List<RespBankCard> bindBankList;

    public List<RespBankCard> getBindBankList() {
        return bindBankList;
    }

    public void setBindBankList(List<RespBankCard> bindBankList) {
        this.bindBankList = bindBankList;
    }
}
