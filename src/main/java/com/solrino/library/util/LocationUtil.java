package com.solrino.library.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * The auction screens' one-off location: starts the map SDK's location client and tells the
 * listener the location it finds, once a start.
 */
public class LocationUtil {
    private static volatile LocationUtil instance;
    private Context context;

    private LocationUtil() {
    }

    public static LocationUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtil.class) {
                if (instance == null) {
                    instance = new LocationUtil();
                }
            }
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void startLocation(AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            client.onDestroy();
            listener.onLocationChanged(location);
        });
        client.startLocation();
    }
}
