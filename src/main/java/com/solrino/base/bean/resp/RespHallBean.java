/*
 * Response bean for a home screen summary: city, inner banners, account number, fund, and message,
 * attention, wish and auction counts, plus a list of broadcast categories. Only cityName and
 * number have setters here. The other fields have no setter or constructor in this class and stay
 * null or zero unless filled from elsewhere. The nested BroadCarListBean entries are beans of
 * their own and can be serialized separately.
 */
package com.solrino.base.bean.resp;

import java.util.List;

public class RespHallBean extends BaseBean{

    /** cityId **/
    private String cityID;
    /** cityName **/
    private String cityName;
    /** bannerList **/
    private List<RespBannerBean> innerBanner;
    /** 账户 **/
    private String number;
    /** 未读消息数 **/
    private int unReadMsgNum;
    /** fund **/
    private float fund;
    /** 关注数 **/
    private int attentionCount;
    /** 心愿单车辆数 **/
    private int wishCount;
    /** 是否添加心愿 **/
    private int wishStatus;
    /** 正在参与竞价车辆数量 **/
    private int auctioningCarNum;
    /** 正在参与竞价的车源ID和车名 **/
    private String attentionCar;
    /**车源code*/
    private String wbOrderId;
    /** 活动车源数量 **/
    private String activityNum;
    private String faceValue;
    /**授信账户期限*/
    private String stillDays;
    /** 报名截止时间 **/
    private String mEffectiveTime;
    private String loginDays;
    /** 余额不足计数用户收到消息计数,可用于小红点显示 */
    private int mBalanceCount;
    /**入驻维修站（原汽车机修站）给维修站*/
    private int isDisplayMaintenance;
    /** 广播车资源列表 **/
    private List<BroadCarListBean> broadCarList;
    /**
     * 直购车接口：判断是否显示直购车
     * 0 或者其他：不显示直购车
     * 1：显示直购车
     */
    private int isShowStraightCar;

    public String getActivityNum() {
        return activityNum;
    }

    public int getAuctioningCarNum() {
        return auctioningCarNum;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<RespBannerBean> getInnerBanner() {
        return innerBanner;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String mNumber) {
        this.number = mNumber;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public float getFund() {
        return fund;
    }

    public int getWishCount() {
        return wishCount;
    }

    /**
     * Raw int as received; no constants for its values are defined here.
     */
    public int getWishStatus() {
        return wishStatus;
    }

    public String getAttentionCar() {
        return attentionCar;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }

    /**
     * Returns the list reference itself, which is null when no broadcast list was supplied.
     */
    public List<BroadCarListBean> getBroadCarList() {
        return broadCarList;
    }

    /** 广播车资源数据 **/
    public static class BroadCarListBean extends BaseBean{

        /**
         * Each entry pairs a category title with a channel code; as a BaseBean it can be turned
         * into JSON on its own.
         */
        private String broadCarTitle; //广播分类文案
        private int channelID; // 1：车源 2：视频号

        public int getChannelID() {
            return channelID;
        }

        public void setChannelID(int channelID) {
            this.channelID = channelID;
        }

        public String getBroadCarTitle() {
            return broadCarTitle;
        }

        public void setBroadCarTitle(String broadCarTitle) {
            this.broadCarTitle = broadCarTitle;
        }

        @Override
        public BaseBean getThis() {
            return this;
        }
    }

    public int getIsDisplayMaintenance() {
        return isDisplayMaintenance;
    }

    /**
     * Returns the raw flag. Per the field comment only 1 means show, so callers should test for 1
     * rather than for any nonzero value.
     */
    public int getIsShowStraightCar() {
        return isShowStraightCar;
    }
}
