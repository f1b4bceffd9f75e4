/*
 * Holds one buyer's profile together with the list of that buyer's car sources and a total count.
 */
package com.solrino.buyerphone.bean;

import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;

import java.util.ArrayList;

public class RespSubscribePersonalBean {
    /**
     * The total is stored as given and never derived from list, and nothing here ties it to
     * list.size(), so callers should not assume the two match.
     */
    private int total;//个人车源总数
    private PersonalBuyerInfoBean buyerInfo;//买手信息
    /**
     * Null until setList runs.
     */
    private ArrayList<PersonalCarInfoBean> list;//车源信息列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public PersonalBuyerInfoBean getBuyerInfo() {
        return buyerInfo;
    }

    public void setBuyerInfo(PersonalBuyerInfoBean buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public ArrayList<PersonalCarInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<PersonalCarInfoBean> list) {
        this.list = list;
    }
}
