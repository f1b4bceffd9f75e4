/*
 * Carries where a car can be viewed: a text address, a garage number, coordinates and two display
 * flags, held in a plain mutable bean with no logic.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailSeeCarPlaceBean {
    private String address;//	看车地点
    private String carPlaceNumber;//	车库号
    /**
     * Coordinates are doubles that default to 0.0, so an unset location reads as 0,0 rather than
     * as missing; check isShow or the address before placing it on a map.
     */
    private double longitude;//	经度
    private double latitude;//	纬度
    private boolean isShow;//	是否显示
    private boolean isSmallReport;//	是否是提报了电调报告的小提报

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSmallReport() {
        return isSmallReport;
    }

    public void setSmallReport(boolean smallReport) {
        isSmallReport = smallReport;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarPlaceNumber() {
        return carPlaceNumber;
    }

    public void setCarPlaceNumber(String carPlaceNumber) {
        this.carPlaceNumber = carPlaceNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
