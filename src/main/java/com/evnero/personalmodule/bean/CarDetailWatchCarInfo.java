/*
 * Holds the viewing details for a car: an address and addressPoint, seller and negotiated
 * time-zone strings, an overdue flag, and a visit address and photo URL. The constructor sets all
 * seven fields, and the getters and setters do no checks. CarDetailClubStatusBean keeps one of
 * these as watchCarInfo.
 */
package com.evnero.personalmodule.bean;

public class CarDetailWatchCarInfo {

    /**
     * address : string
     * addressPoint : string
     * sellerTimeZone : string
     * negotiatedTimeZone : string
     * overdue : true
     */

    private String address;
    private String addressPoint;
    private String sellerTimeZone;
    private String negotiatedTimeZone;
    /**
     * Read through isOverdue; the value is whatever the constructor or setter supplied, and the
     * class does no time comparison of its own.
     */
    private boolean overdue;
    /**
     * Kept separately from address. The bean never copies one into the other, so the two can
     * differ.
     */
    private String visitAddress;
    private String visitPhotoUrl;

    /**
     * Six of the seven parameters are Strings, with overdue the only boolean, so the String
     * arguments must be passed in the declared order; a swap compiles silently.
     */
    public CarDetailWatchCarInfo(String address, String addressPoint, String sellerTimeZone, String negotiatedTimeZone, boolean overdue, String visitAddress, String visitPhotoUrl) {
        this.address = address;
        this.addressPoint = addressPoint;
        this.sellerTimeZone = sellerTimeZone;
        this.negotiatedTimeZone = negotiatedTimeZone;
        this.overdue = overdue;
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

    /**
     * Returns the address as given, with no trimming or null handling.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressPoint() {
        return addressPoint;
    }

    public void setAddressPoint(String addressPoint) {
        this.addressPoint = addressPoint;
    }

    public String getSellerTimeZone() {
        return sellerTimeZone;
    }

    public void setSellerTimeZone(String sellerTimeZone) {
        this.sellerTimeZone = sellerTimeZone;
    }

    public String getNegotiatedTimeZone() {
        return negotiatedTimeZone;
    }

    public void setNegotiatedTimeZone(String negotiatedTimeZone) {
        this.negotiatedTimeZone = negotiatedTimeZone;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }
}
