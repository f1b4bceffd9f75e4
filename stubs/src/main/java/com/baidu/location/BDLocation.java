package com.baidu.location;

/** Stand-in for the Baidu location SDK's fix (the SDK is not served): the coordinates the app reads and sets. */
public class BDLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }
}
