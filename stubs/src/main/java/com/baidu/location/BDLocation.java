package com.baidu.location;

/** Stand-in for the Baidu location SDK's fix (the SDK is not served): the coordinates the app reads and sets. */
public class BDLocation {
    /** The conversions that {@link LocationClient#getBDLocationInCoorType} makes. */
    public static final String BDLOCATION_WGS84_TO_GCJ02 = "wgs84_to_gcj02";
    public static final String BDLOCATION_GCJ02_TO_BD09LL = "gcj02_to_bd09ll";

    private double latitude;
    private double longitude;

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }
}
