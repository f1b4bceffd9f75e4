/*
 * Plain data holder for one see-the-car record: where and when the car can be viewed, its
 * coordinates kept as text, a status flag, the address and photo link recorded after the visit,
 * and a serial number. It has no logic of its own; each field is read and written through its own
 * getter and setter.
 */
package com.evnero.personalmodule.bean;

/**
 * 看车
 */
public class SeeCarSectionBean {
    /**
     * All times and coordinates are stored as strings exactly as given; nothing here parses or
     * checks them.
     */
    private String seeCarAddress;
    private String carOwnerTime;
    private String consultSeeCarTime;
    private String longitude;
    private String latitude;

    // 状态
    private boolean isDeadTime;
    // 看车后地址
    private String visitAddress;
    // 看车后照片地址
    private String visitPhotoUrl;
    // 编号
    private String publishSerial;

    /**
     * Leaves every reference field null and isDeadTime false, for filling through the setters.
     */
    public SeeCarSectionBean() {
    }

    /**
     * Sets every field except publishSerial, which stays null until setPublishSerial is called.
     */
    public SeeCarSectionBean(String seeCarAddress, String carOwnerTime,
                             String consultSeeCarTime, String longitude, String latitude
            , boolean isDeadTime, String visitAddress, String visitPhotoUrl) {
        this.seeCarAddress = seeCarAddress;
        this.carOwnerTime = carOwnerTime;
        this.consultSeeCarTime = consultSeeCarTime;

        this.longitude = longitude;
        this.latitude = latitude;

        this.isDeadTime = isDeadTime;

        this.visitAddress = visitAddress;
        this.visitPhotoUrl = visitPhotoUrl;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }

    public String getVisitPhotoUrl() {
        return visitPhotoUrl;
    }

    public void setVisitPhotoUrl(String visitPhotoUrl) {
        this.visitPhotoUrl = visitPhotoUrl;
    }

    public String getPublishSerial() {
        return publishSerial;
    }

    public void setPublishSerial(String publishSerial) {
        this.publishSerial = publishSerial;
    }

    /**
     * The boolean follows the isX/setX pattern, so the field isDeadTime is read with isDeadTime()
     * and written with setDeadTime().
     */
    public boolean isDeadTime() {
        return isDeadTime;
    }

    public void setDeadTime(boolean deadTime) {
        isDeadTime = deadTime;
    }

    public String getSeeCarAddress() {
        return seeCarAddress;
    }

    public void setSeeCarAddress(String seeCarAddress) {
        this.seeCarAddress = seeCarAddress;
    }

    public String getCarOwnerTime() {
        return carOwnerTime;
    }

    public void setCarOwnerTime(String carOwnerTime) {
        this.carOwnerTime = carOwnerTime;
    }

    public String getConsultSeeCarTime() {
        return consultSeeCarTime;
    }

    public void setConsultSeeCarTime(String consultSeeCarTime) {
        this.consultSeeCarTime = consultSeeCarTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

}
