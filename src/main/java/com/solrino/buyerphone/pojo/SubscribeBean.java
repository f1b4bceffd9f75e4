/*
 * Mutable holder for a subscription entry, combining an int type, buyer info and a list of
 * subscribed items, each set through its own setter.
 */
package com.solrino.buyerphone.pojo;

import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;

import java.util.ArrayList;

public class SubscribeBean {

    private int type;
    private PersonalBuyerInfoBean buyerInfo;
    private ArrayList<SubscribeItem> subscribeList;

    /**
     * Only type is set here; buyerInfo and subscribeList stay null until their setters run.
     */
    public SubscribeBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PersonalBuyerInfoBean getBuyerInfo() {
        return buyerInfo;
    }

    public void setBuyerInfo(PersonalBuyerInfoBean buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public ArrayList<SubscribeItem> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(ArrayList<SubscribeItem> subscribeList) {
        this.subscribeList = subscribeList;
    }
}
