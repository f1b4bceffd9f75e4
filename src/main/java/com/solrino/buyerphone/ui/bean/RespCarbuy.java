package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply as the screen reads it: one page (curPage of totalPage) of the cars the buyer has bought,
 * totalRecord in all.
 */
public class RespCarbuy implements Serializable {
    private List<RespCarbuyData> boughtCarList;
    private int totalRecord;
    private int curPage;
    private int totalPage;
    private int isPackCar;

    public List<RespCarbuyData> getBoughtCarList() {
        return boughtCarList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getIsPackCar() {
        return isPackCar;
    }
}
