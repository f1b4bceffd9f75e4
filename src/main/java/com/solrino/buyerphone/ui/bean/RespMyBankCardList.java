/*
 * Wraps the bound bank cards as an ArrayList of RespBankCard, returned by reference and null until
 * set.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.RespBankCard;

import java.util.ArrayList;

public class RespMyBankCardList {
    private ArrayList<RespBankCard> bindBankList;

    public ArrayList<RespBankCard> getBindBankList() {
        return bindBankList;
    }

    public void setBindBankList(ArrayList<RespBankCard> bindBankList) {
        this.bindBankList = bindBankList;
    }
}
