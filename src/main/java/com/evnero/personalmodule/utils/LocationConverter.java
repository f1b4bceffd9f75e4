package com.evnero.personalmodule.utils;

import com.evnero.personalmodule.bean.LocationBean;

/**
 * Turns a location of the AMap SDK (GCJ-02) into the Baidu coordinates (BD-09) that the order server
 * keeps for a viewing: the car detail shows them on a Baidu static map.
 */
public class LocationConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LocationBean convert(LocationBean gcj) {
        double x = gcj.getLongitude();
        double y = gcj.getLantitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LocationBean(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }
}
