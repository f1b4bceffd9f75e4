/*
 * Holds one page of followed car sources: total, current page, page size, a last publish id and
 * the entry list. Only getters exist, so the values must be filled in from outside the class's
 * methods.
 */
package com.solrino.buyerphone.bean;

import java.util.ArrayList;

/**
 * 车源关注列表Bean
 */

public class CarSourceSubscriptionListBean {
    private int total;
    private int currPage;
    private int pageSize;
    private int lastPublishId;
    private ArrayList<CarSourceSubscriptionBean> list;

    public int getTotal() {
        return total;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getLastPublishId() {
        return lastPublishId;
    }

    public ArrayList<CarSourceSubscriptionBean> getList() {
        return list;
    }
}
