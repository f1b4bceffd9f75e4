/*
 * Holds vehicle record details returned with a status and message: inspection and registration
 * dates, parking and license numbers, owner, use type, result, auction title and images, all kept
 * as strings and read through getters.
 */
package com.solrino.base.pojo;

public class UniqueIdBean {

    /**
     * Status is a String here, unlike the integer status codes in the other beans, so compare it
     * as text.
     */
    private String status;
    private String message;
    private String annualDetectionDate;
    private String parkingNumber;
    private String carOwner;
    private String registDate;
    private String licenseNumber;
    private String carUseType;
    private String result;
    private String auctionTitle;
    private String imgs;


    public String getAnnualDetectionDate() {
        return annualDetectionDate;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public String getImgs() {
        return imgs;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public String getRegistDate() {
        return registDate;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
