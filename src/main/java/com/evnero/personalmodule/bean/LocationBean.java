package com.evnero.personalmodule.bean;

/**
 * A point given by its longitude and latitude in degrees, as the see-car confirmation hands it to
 * LocationConverter and reads it back.
 */
public class LocationBean {
    private double longitude;
    private double lantitude;

    public LocationBean(double longitude, double lantitude) {
        this.longitude = longitude;
        this.lantitude = lantitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLantitude() {
        return lantitude;
    }
}
