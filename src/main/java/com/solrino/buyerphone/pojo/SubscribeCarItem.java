/*
 * Read-only car summary whose fields can be filled only through reflection, as it has no
 * constructor or setters.
 */
package com.solrino.buyerphone.pojo;

public class SubscribeCarItem {
    private int carId;
    private String carName;
    private String license;
    /**
     * year and mileAge are kept as text, not numbers.
     */
    private String year;
    private String mileAge;
    private String skeletonLevel;
    private String exteriorLevel;
    private String setupLevel;
    private String standard;
    /**
     * price is text for display; no numeric price is kept.
     */
    private String price;//显示价格
    private int bidStatus;
    /**
     * leftTime is a long while bidStatus is an int; this class fixes neither a unit nor a meaning
     * for them.
     */
    private long leftTime;

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getLicense() {
        return license;
    }

    public String getYear() {
        return year;
    }

    public String getMileAge() {
        return mileAge;
    }

    public String getSkeletonLevel() {
        return skeletonLevel;
    }

    public String getExteriorLevel() {
        return exteriorLevel;
    }

    public String getSetupLevel() {
        return setupLevel;
    }

    public String getStandard() {
        return standard;
    }

    public String getPrice() {
        return price;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public long getLeftTime() {
        return leftTime;
    }
}
