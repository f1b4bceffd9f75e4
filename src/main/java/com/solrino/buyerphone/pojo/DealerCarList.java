/*
 * Holds one page of a dealer car list response: paging and status fields as strings, display
 * extras such as the banner and channel name, and the list of DealerCarItem rows. The row list
 * starts empty, and two getter/setter pairs reach that same field.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class DealerCarList extends BaseBean {
    private String attentionCount;
    private String bannerImgUrl;
    private String isWait;
    private String lastPublishID;
    private String listChannelName;
    private String message;
    /**
     * Page index and total are kept as strings and returned as received; callers parse them when
     * they need numbers.
     */
    private String pageIndex;
    private String result;
    private String searchName;
    private String total;
    /**
     * Starts as an empty list, so the getters return non-null until a setter passes null.
     */
    private ArrayList<DealerCarItem> auctionListEntity = new ArrayList<>();


    public String getLastPublishID() {
        return lastPublishID;
    }

    public void setLastPublishID(String lastPublishID) {
        this.lastPublishID = lastPublishID;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Same list as getAuctionListEntity, so changes made through either getter are seen by both.
     */
    public ArrayList<DealerCarItem> getItems() {
        return auctionListEntity;
    }

    /**
     * Replaces the same field that setAuctionListEntity sets, so the last call of either wins.
     */
    public void setItems(ArrayList<DealerCarItem> items) {
        this.auctionListEntity = items;
    }

    public ArrayList<DealerCarItem> getAuctionListEntity() {
        return auctionListEntity;
    }

    public void setAuctionListEntity(ArrayList<DealerCarItem> auctionListEntity) {
        this.auctionListEntity = auctionListEntity;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getTotal() {
        return total;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getIsWait() {
        return isWait;
    }

    public String getListChannelName() {
        return listChannelName;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    @Override
    public BaseBean getThis() {
        return null;
    }
}
