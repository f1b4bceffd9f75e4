/*
 * Describes the bid state of one published car: a status code, bid start and stop times and a
 * booking time as strings, an address, and the list of CarBetailBidStatusSeatBean seats. It also
 * carries a serial, an activity object and two int counters. The constructor sets seven fields.
 * freshPublish and robbedNumberAfterLatestDeal stay at 0, and publishSerial and activity stay
 * null, until their setters run.
 */
package com.evnero.personalmodule.bean;

import com.solrino.base.pojo.filter.CarDetailActivityBean;

import java.util.List;

public class CarDetailBidStatusBean {

    /**
     * publishId : 0
     * bidStatus : 0
     * bidStartTime : string
     * bidStoptime : string
     * address : string
     * bookingTime : string
     * seatList : [{"seatId":0,"seatType":0,"sort":0,"status":0,"occupyId":0,"cityName":"string","selfSeat":true,"time":"string"}]
     */
    private int freshPublish;
    /**
     * Stored as a primitive int but exposed as Integer. The getter boxes the value and so never
     * returns null; the setter unboxes, so passing null throws a NullPointerException.
     */
    private int robbedNumberAfterLatestDeal;
    /**
     * publishId is a String here, while CarBasicInfoSectionBean uses a long and CarDetailSignInfo
     * uses an int.
     */
    private String publishId;
    private int bidStatus;
    /**
     * The bid times are kept as unparsed strings.
     */
    private String bidStartTime;
    private String bidStoptime;
    private String address;
    private String bookingTime;
    /**
     * The constructor and the setter store the caller's list reference itself, so later changes to
     * that list show through getSeatList. Null is accepted.
     */
    private List<CarBetailBidStatusSeatBean> seatList;
    private String publishSerial;  // 唯一编号
    /**
     * Null until setActivity is called, because the constructor does not take it.
     */
    private CarDetailActivityBean activity;

    /**
     * The constructor takes seven arguments, five of them Strings, so their order must match the
     * field meaning; a swap compiles unnoticed.
     */
    public CarDetailBidStatusBean(String publishId, int bidStatus, String bidStartTime, String bidStoptime, String address, String bookingTime, List<CarBetailBidStatusSeatBean> seatList) {
        this.publishId = publishId;
        this.bidStatus = bidStatus;
        this.bidStartTime = bidStartTime;
        this.bidStoptime = bidStoptime;
        this.address = address;
        this.bookingTime = bookingTime;
        this.seatList = seatList;
    }

    public int getFreshPublish() {
        return freshPublish;
    }

    public void setFreshPublish(int freshPublish) {
        this.freshPublish = freshPublish;
    }

    public String getPublishSerial() {
        return publishSerial;
    }

    public void setPublishSerial(String publishSerial) {
        this.publishSerial = publishSerial;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public String getBidStartTime() {
        return bidStartTime;
    }

    public void setBidStartTime(String bidStartTime) {
        this.bidStartTime = bidStartTime;
    }

    public String getBidStoptime() {
        return bidStoptime;
    }

    public void setBidStoptime(String bidStoptime) {
        this.bidStoptime = bidStoptime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public List<CarBetailBidStatusSeatBean> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<CarBetailBidStatusSeatBean> seatList) {
        this.seatList = seatList;
    }

    public CarDetailActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CarDetailActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getRobbedNumberAfterLatestDeal() {
        return robbedNumberAfterLatestDeal;
    }

    public void setRobbedNumberAfterLatestDeal(Integer robbedNumberAfterLatestDeal) {
        this.robbedNumberAfterLatestDeal = robbedNumberAfterLatestDeal;
    }
}
