package com.amap.api.maps.model;

/**
 * Stand-in for the AMap maps SDK's coordinate (not served by any registry): a latitude and longitude
 * in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
