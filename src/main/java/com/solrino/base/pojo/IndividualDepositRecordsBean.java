/*
 * Holds one page of deposit records: the total page count, the current page index and that page's
 * item list, all read through getters only.
 */
package com.solrino.base.pojo;

import java.util.ArrayList;

public class IndividualDepositRecordsBean {

    private int totalPage;
    private int pageIndex;
    private ArrayList<IndividualDepositRecordsItemBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ArrayList<IndividualDepositRecordsItemBean> getList() {
        return list;
    }
}
