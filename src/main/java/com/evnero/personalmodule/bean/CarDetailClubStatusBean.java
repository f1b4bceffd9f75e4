/*
 * Collects the occupy and order state of one car: two status codes, an order id and trade fee, a
 * nested CarDetailWatchCarInfo and CarDetailSignInfo, a contact time counter, and follow-up data.
 * The constructor sets eight fields. publishSerial, activeDeal, activity, followUpLevel,
 * followUpRemarks and linkSellerStatusOnDiscard keep their defaults (0 or null) until their
 * setters run. Apart from the -1 status defaults, every member is a plain getter or setter without
 * checks.
 */
package com.evnero.personalmodule.bean;

import com.solrino.base.pojo.filter.CarDetailActivityBean;

import java.util.List;

public class CarDetailClubStatusBean {

    /**
     * occupyId : 0
     * occupyStatus : 0
     * subStatus : 0
     * orderId : string
     * tradeFee : string
     * watchCarInfo : {"address":"string","addressPoint":"string","sellerTimeZone":"string","negotiatedTimeZone":"string","overdue":true}
     * contactTimeLeft : 0
     * seatAndOrderDetailsEntity : {"occupyId":0,"seatId":0,"publishId":0,"tvaId":0,"occupyStatus":0,"subStatus":0,"expectBeginTime":0,"expectEndTime":0,"visitTime":"string","visitCoordinate":"string","orderDraftTime":0,"carFee":"string","firstPayAmount":"string","finalPayAmount":"string","transferLength":"string","transferTime":0}
     */

    private int occupyId;
    /**
     * The -1 default differs from any 0 code. The constructor always overwrites it with its
     * argument; the same applies to subStatus.
     */
    private int occupyStatus = -1;
    private int subStatus = -1;
    private String orderId;
    private String tradeFee;
    /**
     * Null unless it is passed in or set, so readers of getWatchCarInfo must allow for null.
     */
    private CarDetailWatchCarInfo watchCarInfo;
    /**
     * A plain int counter; the class defines no unit for it and does not count it down itself.
     */
    private int contactTimeLeft;
    /**
     * Despite its name, this field is typed CarDetailSignInfo, which carries its own occupyStatus
     * and subStatus. Nothing here keeps those two values in step with the ones in this class.
     */
    private CarDetailSignInfo seatAndOrderDetailsEntity;
    private String publishSerial;   // 唯一编号
    private int activeDeal;     // 是否参与标签，0不参与，1参与
    private CarDetailActivityBean activity;
    private int followUpLevel;
    /**
     * Stored by reference and null until setFollowUpRemarks is called.
     */
    private List<FollowUpBean> followUpRemarks;        //客户填写备注信息
    private int linkSellerStatusOnDiscard; //1-在点击进入弹窗时及时客户放弃中，其余都为0

    /**
     * The assignment order differs from the parameter order, but each parameter still lands in its
     * own field. orderId and tradeFee are adjacent Strings, so swapping them at a call site
     * compiles.
     */
    public CarDetailClubStatusBean(int occupyId, int occupyStatus, int subStatus, String orderId, String tradeFee, CarDetailWatchCarInfo watchCarInfo, int contactTimeLeft, CarDetailSignInfo seatAndOrderDetailsEntity) {
        this.occupyId = occupyId;
        this.orderId = orderId;
        this.tradeFee = tradeFee;
        this.occupyStatus = occupyStatus;
        this.subStatus = subStatus;
        this.watchCarInfo = watchCarInfo;
        this.contactTimeLeft = contactTimeLeft;
        this.seatAndOrderDetailsEntity = seatAndOrderDetailsEntity;
    }

    /**
     * followUpLevel is 0 unless it is set, because the constructor skips it.
     */
    public int getFollowUpLevel() {
        return followUpLevel;
    }

    public void setFollowUpLevel(int followUpLevel) {
        this.followUpLevel = followUpLevel;
    }

    public List<FollowUpBean> getFollowUpRemarks() {
        return followUpRemarks;
    }

    public void setFollowUpRemarks(List<FollowUpBean> followUpRemarks) {
        this.followUpRemarks = followUpRemarks;
    }

    public int getLinkSellerStatusOnDiscard() {
        return linkSellerStatusOnDiscard;
    }

    public void setLinkSellerStatusOnDiscard(int linkSellerStatusOnDiscard) {
        this.linkSellerStatusOnDiscard = linkSellerStatusOnDiscard;
    }

    public String getPublishSerial() {
        return publishSerial;
    }

    public void setPublishSerial(String publishSerial) {
        this.publishSerial = publishSerial;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOccupyId() {
        return occupyId;
    }

    public void setOccupyId(int occupyId) {
        this.occupyId = occupyId;
    }

    public int getOccupyStatus() {
        return occupyStatus;
    }

    public void setOccupyStatus(int occupyStatus) {
        this.occupyStatus = occupyStatus;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public CarDetailWatchCarInfo getWatchCarInfo() {
        return watchCarInfo;
    }

    public void setWatchCarInfo(CarDetailWatchCarInfo watchCarInfo) {
        this.watchCarInfo = watchCarInfo;
    }

    public int getContactTimeLeft() {
        return contactTimeLeft;
    }

    public void setContactTimeLeft(int contactTimeLeft) {
        this.contactTimeLeft = contactTimeLeft;
    }

    public CarDetailSignInfo getSeatAndOrderDetailsEntity() {
        return seatAndOrderDetailsEntity;
    }

    public void setSeatAndOrderDetailsEntity(CarDetailSignInfo seatAndOrderDetailsEntity) {
        this.seatAndOrderDetailsEntity = seatAndOrderDetailsEntity;
    }

    public int getActiveDeal() {
        return activeDeal;
    }

    public void setActiveDeal(int activeDeal) {
        this.activeDeal = activeDeal;
    }

    public CarDetailActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CarDetailActivityBean activity) {
        this.activity = activity;
    }
}
