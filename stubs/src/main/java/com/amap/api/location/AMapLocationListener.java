package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener, which no registry serves: told each location the
 * stand-in client finds.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
