/*
 * Holds one page of package cars being bid on: four paging strings and a list of
 * RespPackageCarData, read through getters only.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class RespPackageCarBiddingList extends BaseBean {
    private String curPage;
    private String pageSize;
    private String totalRecord;
    private String totalPage;
    /**
     * No setter exists, so this list stays null unless something writes the private field
     * directly. Check it before iterating.
     */
    private ArrayList<RespPackageCarData> packbidderCarList;

    public String getCurPage() {
        return curPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public ArrayList<RespPackageCarData> getPackbidderCarList() {
        return packbidderCarList;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
