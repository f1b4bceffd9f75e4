/*
 * Holds one page of bought package cars: four paging strings and a list of RespPackageCarData,
 * with getters only.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class RespPackageCarBoughtList extends BaseBean {
    private String curPage;
    private String pageSize;
    private String totalRecord;
    private String totalPage;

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

    private ArrayList<RespPackageCarData> packgeList;

    /**
     * Returns packgeList under the name getData, and this method is the only way to reach the
     * list.
     */
    public ArrayList<RespPackageCarData> getData() {
        return packgeList;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
