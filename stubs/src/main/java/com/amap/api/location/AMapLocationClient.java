package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK's client, which no registry serves: one location a start,
 * the device's last known one (GPS, else network) from the system LocationManager, its city, area
 * code and address those the location carries as extras "city", "adCode" and "address", else the
 * system geocoder's locality, postal code and first address line; told to the listener on the main
 * thread. Without a known location the listener hears a location with no city.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        AMapLocation location = locate();
        mainHandler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location known = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (manager != null) {
                known = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (known == null) {
                    known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            known = null;
        }
        if (known == null) {
            return new AMapLocation(LocationManager.GPS_PROVIDER);
        }
        AMapLocation location = new AMapLocation(known);
        if (known.getExtras() != null && known.getExtras().containsKey("city")) {
            location.setCity(known.getExtras().getString("city"));
            location.setAdCode(known.getExtras().getString("adCode"));
            location.setAddress(known.getExtras().getString("address"));
        } else if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(known.getLatitude(), known.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setCity(addresses.get(0).getLocality());
                    location.setAdCode(addresses.get(0).getPostalCode());
                    location.setAddress(addresses.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                // no address: the location goes on without a city
            }
        }
        return location;
    }
}
