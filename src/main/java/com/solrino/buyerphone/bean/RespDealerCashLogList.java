package com.solrino.buyerphone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the buyer's deposit record: the page number, the number of pages and its lines.
 */
public class RespDealerCashLogList implements Serializable {
    private int page;
    private int pageNum;
    private List<RespDealerCashLog> list;

    public int getPage() {
        return page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<RespDealerCashLog> getList() {
        return list;
    }
}
