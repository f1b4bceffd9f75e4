package com.solrino.buyerphone.bean;

import java.util.List;

/**
 * 大额付已下款列表返回的实体类: one page of the loans (page is 1-based, pagemax the last page, total all loans)
 */
public class RespLoanListBean {

    private int page;
    private int pagemax;
    private int total;
    private List<RespLoanBean> list;

    public int getPage() {
        return page;
    }

    public int getPagemax() {
        return pagemax;
    }

    public int getTotal() {
        return total;
    }

    public List<RespLoanBean> getList() {
        return list;
    }
}
