/*
 * Bundles the three values the bid request needs: channel, city and partner flag. The constructor
 * fills all of them at once, and the setters allow later changes.
 */
package com.solrino.buyerphone.auction.bean;

/**
 * 记录竞拍接口入参需要的字段：渠道、城市、是否来自于外部
 */
public class DetailBackChannelBean {
    /**
     * 流量渠道
     */
    private int channelId;
    /**
     * 城市
     */
    private String cityId;
    /**
     * 是否来自于外部
     * 1、是
     * 0、否
     */
    private int isPartner;

    /**
     * Takes the fields in declaration order. There is no no-argument constructor, so every
     * instance starts with a channel, a city and a partner flag.
     */
    public DetailBackChannelBean(int channelId, String cityId, int isPartner) {
        this.channelId = channelId;
        this.cityId = cityId;
        this.isPartner = isPartner;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }
}
