package com.solrino.buyerphone.bean;

/**
 * Where a car can be seen, as a detail answer gives it: who holds the car (4: the market), the market and its
 * coordinates.
 */
public class DetailSeeCarGuideInfoBean {
    private int carSourceOwner;
    private String marketName;
    private String longitude;
    private String latitude;

    public int getCarSourceOwner() {
        return carSourceOwner;
    }

    public void setCarSourceOwner(Integer carSourceOwner) {
        this.carSourceOwner = carSourceOwner == null ? 0 : carSourceOwner;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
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
