/*
 * Holds the signing and order details of one occupied seat: int ids and status codes, a long
 * expected time window and draft time, visit time and coordinate strings, three fee amounts as
 * strings, transfer data, and two document links. The constructor sets sixteen of the eighteen
 * fields; downloadSignUrl and showSignurl stay null until set. CarDetailClubStatusBean holds one
 * of these as seatAndOrderDetailsEntity.
 */
package com.evnero.personalmodule.bean;

public class CarDetailSignInfo {

    /**
     * occupyId : 0
     * seatId : 0
     * publishId : 0
     * tvaId : 0
     * occupyStatus : 0
     * subStatus : 0
     * expectBeginTime : 0
     * expectEndTime : 0
     * visitTime : string
     * visitCoordinate : string
     * orderDraftTime : 1565770607823
     * carFee : 80000
     * firstPayAmount : 10000
     * finalPayAmount : 70000
     * transferLength : string
     * transferTime : 0
     */

    private int occupyId;
    private int seatId;
    /**
     * publishId is an int here, unlike the String in CarDetailBidStatusBean and the long in
     * CarBasicInfoSectionBean.
     */
    private int publishId;
    private int tvaId;
    /**
     * The -1 defaults match those in CarDetailClubStatusBean, and the constructor overwrites both
     * with its arguments.
     */
    private int occupyStatus = -1;
    private int subStatus = -1;
    /**
     * expectBeginTime and expectEndTime are independent longs. Nothing checks that the begin value
     * is at or before the end value.
     */
    private long expectBeginTime;
    private long expectEndTime;
    private String visitTime;
    private String visitCoordinate;
    private long orderDraftTime;
    /**
     * In the sample values above, firstPayAmount 10000 plus finalPayAmount 70000 equals carFee
     * 80000. The bean neither computes nor checks this relation, and because the amounts are
     * strings, any arithmetic needs parsing first.
     */
    private String carFee;
    private String firstPayAmount;
    private String finalPayAmount;
    /**
     * transferLength is text while transferTime is a long; the two are set independently.
     */
    private String transferLength;
    private long transferTime;


    //H5 签约和成交书
    private String downloadSignUrl; //成交书下载地址
    private String showSignurl; //电子协议展示地址

    /**
     * Sixteen positional parameters, with runs of the same type (four ints, two longs, several
     * Strings), so a misordered call still compiles.
     */
    public CarDetailSignInfo(int occupyId, int seatId, int publishId, int tvaId, int occupyStatus, int subStatus, long expectBeginTime, long expectEndTime, String visitTime, String visitCoordinate, long orderDraftTime, String carFee, String firstPayAmount, String finalPayAmount, String transferLength, long transferTime) {
        this.occupyId = occupyId;
        this.seatId = seatId;
        this.publishId = publishId;
        this.tvaId = tvaId;
        this.occupyStatus = occupyStatus;
        this.subStatus = subStatus;
        this.expectBeginTime = expectBeginTime;
        this.expectEndTime = expectEndTime;
        this.visitTime = visitTime;
        this.visitCoordinate = visitCoordinate;
        this.orderDraftTime = orderDraftTime;
        this.carFee = carFee;
        this.firstPayAmount = firstPayAmount;
        this.finalPayAmount = finalPayAmount;
        this.transferLength = transferLength;
        this.transferTime = transferTime;
    }

    /**
     * Returns null unless setDownloadSignUrl was called, because the constructor does not take
     * this link; the same holds for getShowSignurl.
     */
    public String getDownloadSignUrl() {
        return downloadSignUrl;
    }

    public void setDownloadSignUrl(String downloadSignUrl) {
        this.downloadSignUrl = downloadSignUrl;
    }

    public String getShowSignurl() {
        return showSignurl;
    }

    public void setShowSignurl(String showSignurl) {
        this.showSignurl = showSignurl;
    }

    public int getOccupyId() {
        return occupyId;
    }

    public void setOccupyId(int occupyId) {
        this.occupyId = occupyId;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    /**
     * Returns the int form of publishId, which may need converting before it is compared with the
     * other beans' forms.
     */
    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getTvaId() {
        return tvaId;
    }

    public void setTvaId(int tvaId) {
        this.tvaId = tvaId;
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

    public long getExpectBeginTime() {
        return expectBeginTime;
    }

    public void setExpectBeginTime(long expectBeginTime) {
        this.expectBeginTime = expectBeginTime;
    }

    public long getExpectEndTime() {
        return expectEndTime;
    }

    public void setExpectEndTime(long expectEndTime) {
        this.expectEndTime = expectEndTime;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitCoordinate() {
        return visitCoordinate;
    }

    public void setVisitCoordinate(String visitCoordinate) {
        this.visitCoordinate = visitCoordinate;
    }

    public long getOrderDraftTime() {
        return orderDraftTime;
    }

    public void setOrderDraftTime(long orderDraftTime) {
        this.orderDraftTime = orderDraftTime;
    }

    public String getCarFee() {
        return carFee;
    }

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    public String getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(String firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getTransferLength() {
        return transferLength;
    }

    public void setTransferLength(String transferLength) {
        this.transferLength = transferLength;
    }

    public long getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(long transferTime) {
        this.transferTime = transferTime;
    }
}
