/*
 * Wraps one page of OrderListItemInfoBean rows together with the page number, the page size and
 * the flag telling how the page was fetched. All four values are set in the single constructor and
 * can be replaced through setters.
 */
package com.evnero.personalmodule.bean;

import java.util.List;

/**
 * 避免分页都类似，还是自己封装
 */
public class OrderItemInfoBean {
    private int currPage;
    private int pageSize;
    private List<OrderListItemInfoBean> list;
    private boolean isFromRefreshData;//是否是加载刷新得到的数据，true 是加载更多得到的数据，false是开始的刷新得到的数据

    /**
     * There is no empty constructor, so each instance needs all four values up front. The list is
     * stored by reference, not copied.
     */
    public OrderItemInfoBean(int currPage, int pageSize, List<OrderListItemInfoBean> list, boolean isFromRefreshData) {
        this.currPage = currPage;
        this.pageSize = pageSize;
        this.list = list;
        this.isFromRefreshData = isFromRefreshData;
    }

    public boolean isFromRefreshData() {
        return isFromRefreshData;
    }

    public void setFromRefreshData(boolean fromRefreshData) {
        isFromRefreshData = fromRefreshData;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<OrderListItemInfoBean> getList() {
        return list;
    }

    public void setList(List<OrderListItemInfoBean> list) {
        this.list = list;
    }
}
