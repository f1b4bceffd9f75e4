/*
 * Holds ten values about an auction order as plain fields, each with a getter and setter; no
 * method checks or changes a value, so the bean carries exactly what a caller or a deserializer
 * put in.
 */
package com.evnero.homemodule.pojo;

public class DirectCarBean {

    /**
     * Here auctionId is a String, while RespUniqueId stores it as an int, so moving a value
     * between the two beans needs parsing or formatting.
     */
    private String auctionId;
    private String b2CUrl;
    /**
     * The int fields read 0 and the String fields read null until set, so an unset int cannot be
     * told apart from a 0 that was actually sent.
     */
    private int hasBidRecord;
    private int isGt48Hour;
    private String message;
    private String orderSerial;
    private String result;
    private String scheduleUrl;
    private int sourceFrom;
    private int status;

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getB2CUrl() {
        return b2CUrl;
    }

    public void setB2CUrl(String b2CUrl) {
        this.b2CUrl = b2CUrl;
    }

    public int getHasBidRecord() {
        return hasBidRecord;
    }

    public void setHasBidRecord(int hasBidRecord) {
        this.hasBidRecord = hasBidRecord;
    }

    public int getIsGt48Hour() {
        return isGt48Hour;
    }

    public void setIsGt48Hour(int isGt48Hour) {
        this.isGt48Hour = isGt48Hour;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getScheduleUrl() {
        return scheduleUrl;
    }

    public void setScheduleUrl(String scheduleUrl) {
        this.scheduleUrl = scheduleUrl;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
