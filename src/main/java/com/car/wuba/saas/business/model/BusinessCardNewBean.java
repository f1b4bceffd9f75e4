/*
 * Holds the data for one card: text, links, counts, flags, statistics, a subscription, a visitor
 * list and analytics events, each in its own field with a plain getter and setter. No method reads
 * another field or checks a value, so nothing ties notDealCount to the size of notDealInfo, or
 * noReadTotal to visitorList; keeping them consistent is up to whoever fills the object. Lists and
 * nested beans are stored and returned by reference, so a caller that changes a returned list
 * changes this object's state.
 */
package com.car.wuba.saas.business.model;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.SubscriptionBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null object it reaches, including
 * list elements and nested beans, is itself serializable. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and changing any field changes it.
 */
public class BusinessCardNewBean implements Serializable{
    private String clickUrl;
    /**
     * jumpType and the other int fields read 0 until set, so an unset value cannot be told apart
     * from a real 0. The String, list and bean fields read null until set.
     */
    private int jumpType;
    private String successRate;
    private int notDealCount;
    private String title;
    private int noticeTag;
    /**
     * Typed as List<Object>, so any element type is accepted here, and whether serialization
     * succeeds then depends on what was actually put in.
     */
    private List<Object> notDealInfo;
    private String resourceCode;
    private int cateId;
    private String imageUrl;
    private String connnectStatusDesc;
    private int functionType;
    private BusinessCardStatisticsDatasBean statisticsInfo;
    private int seeMore;
    /**
     * The explicit zero matches the int default, so a new instance starts on tab 0 either way.
     * Java deserialization skips this initializer, but the stored value is read back into the
     * field.
     */
    private int currentTab = 0;
    private List<AnalyticEvent> events;
    private int merceSign;
    private SubscriptionBean subscriptionInfo;
    private List<VisitorTalk> visitorList;
    private int noReadTotal;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

    public int getNotDealCount() {
        return notDealCount;
    }

    public void setNotDealCount(int notDealCount) {
        this.notDealCount = notDealCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNoticeTag() {
        return noticeTag;
    }

    public void setNoticeTag(int noticeTag) {
        this.noticeTag = noticeTag;
    }

    public List<Object> getNotDealInfo() {
        return notDealInfo;
    }

    public void setNotDealInfo(List<Object> notDealInfo) {
        this.notDealInfo = notDealInfo;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public BusinessCardStatisticsDatasBean getStatisticsInfo() {
        return statisticsInfo;
    }

    public void setStatisticsInfo(BusinessCardStatisticsDatasBean statisticsInfo) {
        this.statisticsInfo = statisticsInfo;
    }

    public List<AnalyticEvent> getEvents() {
        return events;
    }

    public void setEvents(List<AnalyticEvent> events) {
        this.events = events;
    }

    public int getMerceSign() {
        return merceSign;
    }

    public void setMerceSign(int merceSign) {
        this.merceSign = merceSign;
    }

    public SubscriptionBean getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(SubscriptionBean subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public String getConnnectStatusDesc() {
        return connnectStatusDesc;
    }

    public void setConnnectStatusDesc(String connnectStatusDesc) {
        this.connnectStatusDesc = connnectStatusDesc;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public int getSeeMore() {
        return seeMore;
    }

    public void setSeeMore(int seeMore) {
        this.seeMore = seeMore;
    }

    public List<VisitorTalk> getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(List<VisitorTalk> visitorList) {
        this.visitorList = visitorList;
    }

    public int getNoReadTotal() {
        return noReadTotal;
    }

    public void setNoReadTotal(int noReadTotal) {
        this.noReadTotal = noReadTotal;
    }
}
