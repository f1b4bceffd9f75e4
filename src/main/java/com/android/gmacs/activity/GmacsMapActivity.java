package com.android.gmacs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.android.gmacs.utils.ToastUtils;

import java.util.List;

/**
 * Stand-in for the IM kit's map page, where the user picks a location to send (a map SDK the
 * build does not have: amap/baidu are not served). It shows no map: it hands back what the phone
 * itself gives, the device's last known location (network, else GPS provider) as "longitude" and
 * "latitude", with an "address" from the phone's Geocoder when it gives one, else the coordinates
 * as text. With no known location it says the map is unavailable and returns cancelled, so the
 * chat page sends no location.
 */
public class GmacsMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location location = lastKnownLocation();
        if (location == null) {
            ToastUtils.showToast("地图不可用，无法选择位置");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("longitude", location.getLongitude());
        data.putExtra("latitude", location.getLatitude());
        data.putExtra("address", address(location));
        setResult(RESULT_OK, data);
        finish();
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String address(Location location) {
        String coordinates = location.getLongitude() + "," + location.getLatitude();
        if (!Geocoder.isPresent()) {
            return coordinates;
        }
        try {
            List<Address> found = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder service on this phone: the coordinates stand for the address
        }
        return coordinates;
    }
}
