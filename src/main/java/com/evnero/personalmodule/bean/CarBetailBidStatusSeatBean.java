/*
 * Describes one seat entry in the seat list of CarDetailBidStatusBean: int ids and codes, a city
 * name, a selfSeat flag and a time string. The constructor sets all eight fields, and each field
 * has a getter and setter that do no checks.
 */
package com.evnero.personalmodule.bean;

public class CarBetailBidStatusSeatBean {

    /**
     * seatId : 0
     * seatType : 0
     * sort : 0
     * status : 0
     * occupyId : 0
     * cityName : string
     * selfSeat : true
     * time : string
     */

    private int seatId;
    /**
     * seatType, sort and status are raw int codes; nothing here validates them.
     */
    private int seatType;
    private int sort;
    private int status;
    /**
     * occupyId is an int here, the same type used by CarDetailClubStatusBean and
     * CarDetailSignInfo.
     */
    private int occupyId;
    private String cityName;
    /**
     * Read through isSelfSeat, following the JavaBean naming for booleans; the value is false
     * unless it is passed in or set.
     */
    private boolean selfSeat;
    /**
     * Kept as an unparsed string, so any time arithmetic needs parsing elsewhere.
     */
    private String time;

    public CarBetailBidStatusSeatBean(int seatId, int seatType, int sort, int status, int occupyId, String cityName, boolean selfSeat, String time) {
        this.seatId = seatId;
        this.seatType = seatType;
        this.sort = sort;
        this.status = status;
        this.occupyId = occupyId;
        this.cityName = cityName;
        this.selfSeat = selfSeat;
        this.time = time;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOccupyId() {
        return occupyId;
    }

    public void setOccupyId(int occupyId) {
        this.occupyId = occupyId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isSelfSeat() {
        return selfSeat;
    }

    public void setSelfSeat(boolean selfSeat) {
        this.selfSeat = selfSeat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
