package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (the SDK is not served): it starts and stops, but there is no Baidu
 * positioning service here, so it reports no fix; the app's own Android LocationManager path gives the position.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public boolean isStarted() { return started; }

    public void start() { started = true; }

    public void stop() { started = false; }

    /** No positioning service: nothing is requested. */
    public int requestLocation() { return started ? 0 : 1; }

    /**
     * The fix converted to another coordinate system: WGS84 to GCJ02 (the national offset, for points in China), or
     * GCJ02 to Baidu's bd09ll.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation from, String coorType) {
        double lat = from.getLatitude();
        double lng = from.getLongitude();
        BDLocation to = new BDLocation();
        if (BDLocation.BDLOCATION_GCJ02_TO_BD09LL.equals(coorType)) {
            double xPi = Math.PI * 3000.0 / 180.0;
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
            double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
            to.setLatitude(z * Math.sin(theta) + 0.006);
            to.setLongitude(z * Math.cos(theta) + 0.0065);
        } else if (BDLocation.BDLOCATION_WGS84_TO_GCJ02.equals(coorType)
                && lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
            double a = 6378245.0;
            double ee = 0.00669342162296594323;
            double x = lng - 105.0;
            double y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double radLat = lat / 180.0 * Math.PI;
            double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            to.setLatitude(lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI));
            to.setLongitude(lng + (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI));
        } else {
            to.setLatitude(lat);
            to.setLongitude(lng);
        }
        return to;
    }
}
