/*
 * Holds one listing's identifiers, display text, pricing values and flags, nearly all as String,
 * and extends BaseBean while implementing Serializable. Every field has a getter; only
 * tenderEndTime and isSetTop have setters, and getThis returns the instance itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.io.Serializable;

/**
 * 竞价新车源，车源返回，
 */
public class RespAuctionJava extends BaseBean implements Serializable {
    /** 车辆名称like 宝马 123 HL5 */
    private String carName;
    /** 车牌号like 陕Axxxxx */
    private String licenseNumber;
    /** 渠道名称like 普通或者预售 */
    private String channelName;
    /** 竞拍类型like 普通，预售 或者 备用车 */
    private String channelType;
    /** 竞拍ID like 11111 */
    private String publishID;
    /** 车辆车图片ID like xxx.jpg */
    private String carPicPath;
    /** 是否置顶 like 0 或者 1 */
    private String isSetTop;
    /** 车源表里的ID like 35899 */
    private String carSourceId;
    /** 车辆里程数 like 4.5 */
    private String carMile;
    /** 车辆用户状态like A B C */
    private String conditionGrade;
    /** 车辆等级 like A+ */
    private String carGradeLevel;
    /** 上牌日期 like 2013/4 */
    private String licenseDate;
    /** 车辆起拍like 11.8 */
    private String startPrice;
    /** 车辆停车场编号 like 1 */
    private String parkingNumber;
    /** 是否是小报告 like 0 或者 1*/
    private String isSmallReport;
    /** 是否是 无保底车like 0 或者 1 */
    private String isNoReserve;
    /** 是否是 没有过户like 0 或者 1 */
    private String isOut;
    /** 车辆是否需要投标 */
    private int isBid;
    /** 环保排放 like：0.9T 涡轮增压 */
    private String emission;
    /** 渠道的描述 */
    private String channelDesc;
    /**
     * priceStatus, channelXuHao and sourceFrom are String fields with getters only, and they stay
     * null until assigned.
     */
    private String priceStatus;
    private String channelXuHao;
    private String sourceFrom;
    /** 竞价结束时间*/
    private int tenderEndTime;
    /** 竞价结束时间描述*/
    private String tenderStopTimeDesc;


    public String getPriceStatus() {
        return priceStatus;
    }

    public String getCarName() {
        return carName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getPublishID() {
        return publishID;
    }

    public String getCarPicPath() {
        return carPicPath;
    }

    public String getIsSetTop() {
        return isSetTop;
    }

    public String getCarMile() {
        return carMile;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    /**
     * Returned as text, so it must be parsed for arithmetic: Double.parseDouble("11.8") gives
     * 11.8.
     */
    public String getStartPrice() {
        return startPrice;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    /**
     * A String here, while RespAttentionData and RespCarbuyData keep carSourceId as int, so
     * comparing ids across these types needs a conversion.
     */
    public String getCarSourceId() {
        return carSourceId;
    }

    public String getChannelXuHao() {
        return channelXuHao;
    }

    /**
     * The only int flag among these getters, 0 when never assigned; the other flags, such as
     * isSetTop and isOut, are Strings that are null when unset.
     */
    public int getIsBid() {
        return isBid;
    }

    /**
     * Returns a String here, whereas RespAttentionData stores isOut as int, so code that handles
     * both types cannot share one comparison.
     */
    public String getIsOut() {
        return isOut;
    }

    public String getIsSmallReport() {
        return isSmallReport;
    }

    public String getIsNoReserve() {
        return isNoReserve;
    }
    public String getEmission(){
        return emission;
    }
    public String getChannelDesc(){
        return channelDesc;
    }
    /**
     * The int end time is separate from the String tenderStopTimeDesc; setTenderEndTime does not
     * change the description.
     */
    public int getTenderEndTime(){
        return tenderEndTime;
    }

    public void setTenderEndTime(int  tenderEndTime){
            this.tenderEndTime = tenderEndTime;
    }
    public String getTenderStopTimeDesc(){
        return tenderStopTimeDesc;
    }

    /**
     * Accepts any String, including null, with no check against the values listed in the field
     * comment.
     */
    public void setIsSetTop(String isSetTop){
        this.isSetTop = isSetTop;
    }
    public String getCarGradeLevel() {
        return carGradeLevel;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }
    /**
     * Returns this instance, so code holding a BaseBean reference gets the concrete object back.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
