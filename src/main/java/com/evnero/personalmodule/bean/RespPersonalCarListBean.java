package com.evnero.personalmodule.bean;

import java.util.ArrayList;

/**
 * One page of the personal car list, with the dealer's account state the list screen shows
 * (level, C2B service, status, questionnaire) and the request time it answers.
 */
public class RespPersonalCarListBean {
    private ArrayList<PersonalCarInfoBean> list;
    private int count;
    private int currentPage;
    private boolean hasNextPage;
    /**
     * The reqTimeMillis of the request this page answers.
     */
    private long reqTimeMillis;
    //经销商等级：1 VIP，2 普通，3 新手会员
    private String dealerLevel;
    private int rookieRightRemainDay;
    //是否开通个人车源服务
    private boolean openC2BStatus;
    //账号状态：大于0正常，0冻结，-1封禁
    private String status;
    private String questionnaireAnswered;
    //最近一次成交后的抢车次数
    private int robbedNumberAfterLatestDeal;

    public ArrayList<PersonalCarInfoBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(ArrayList<PersonalCarInfoBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public long getReqTimeMillis() {
        return reqTimeMillis;
    }

    public void setReqTimeMillis(long reqTimeMillis) {
        this.reqTimeMillis = reqTimeMillis;
    }

    public String getDealerLevel() {
        return dealerLevel;
    }

    public void setDealerLevel(String dealerLevel) {
        this.dealerLevel = dealerLevel;
    }

    public int getRookieRightRemainDay() {
        return rookieRightRemainDay;
    }

    public void setRookieRightRemainDay(int rookieRightRemainDay) {
        this.rookieRightRemainDay = rookieRightRemainDay;
    }

    public boolean isOpenC2BStatus() {
        return openC2BStatus;
    }

    public void setOpenC2BStatus(boolean openC2BStatus) {
        this.openC2BStatus = openC2BStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuestionnaireAnswered() {
        return questionnaireAnswered;
    }

    public void setQuestionnaireAnswered(String questionnaireAnswered) {
        this.questionnaireAnswered = questionnaireAnswered;
    }

    public int getRobbedNumberAfterLatestDeal() {
        return robbedNumberAfterLatestDeal;
    }

    public void setRobbedNumberAfterLatestDeal(int robbedNumberAfterLatestDeal) {
        this.robbedNumberAfterLatestDeal = robbedNumberAfterLatestDeal;
    }
}
