/*
 * Holds one page of a package channel: the channel's name, id and image, four paging strings, and
 * its list of RespPackageCarData, all read through getters only.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class RespPackageCarList extends BaseBean {
    private String channelName;
    private String packageChannelId;
    private String curPage;
    private String pageSize;
    private String totalRecord;
    /**
     * Paging values are strings, so parse curPage and totalPage before comparing them, since as
     * text "10" sorts before "9".
     */
    private String totalPage;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPackageChannelId() {
        return packageChannelId;
    }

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


    private ArrayList<RespPackageCarData> packageCarList;

    public ArrayList<RespPackageCarData> getPackageCarList() {
        return packageCarList;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
