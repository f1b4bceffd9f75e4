/*
 * Holds one page of watched package cars: paging values as strings and a list of
 * RespPackageCarData, exposed by getters only.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class RespPackageCarAttentionList extends BaseBean {
    /**
     * Named currentPage here, while the bidding, bought and plain package lists use curPage.
     */
    private String currentPage;
    private String pageSize;
    private String totalRecord;
    private String totalPage;

    public String getCurrentPage() {
        return currentPage;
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

    private ArrayList<RespPackageCarData> packageAttentionList;

    public ArrayList<RespPackageCarData> getPackageAttentionList() {
        return packageAttentionList;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
