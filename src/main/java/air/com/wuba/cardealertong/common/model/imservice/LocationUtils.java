/*
 * Wraps the platform LocationManager: it reads last-known fixes from the network and GPS providers
 * and keeps one shared LocationListener registered for updates. getLocation combines the two: it
 * registers the listener on the best enabled provider, then hands any cached fix to it at once.
 * Each last-known read, update request and removal first checks location permission and returns
 * null or nothing when permission is missing. The static listener field links addLocationListener
 * to unRegisterListener, so only the most recent registration can be removed.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class LocationUtils {

    /**
     * Minimum time between updates, in milliseconds, used by the short addLocationListener
     * overload.
     */
    private static final long REFRESH_TIME = 5000L;

    /**
     * Minimum distance between updates, in meters, used together with REFRESH_TIME by the same
     * overload.
     */
    private static final float METER_POSITION = 100.0f;
    static LocationUtils locationUtils = new LocationUtils();
    /**
     * Holds only one listener. A new registration removes the previous listener's updates and
     * overwrites it, so unRegisterListener removes the latest one.
     */
    private static LocationListener listener = null;

    public static LocationUtils getInstance() {
        return locationUtils;
    }

    private LocationUtils() {
    }

    /**
     * Returns null without fine permission, when GPS is disabled, or when GPS has no last fix.
     */
    public Location getGPSLocation(@NonNull Context context) {
        LocationManager locationManager = getLocationManager(context);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return location;
    }

    public Location getNetWorkLocation(Context context) {
        LocationManager locationManager = getLocationManager(context);
        // Only coarse permission is checked here.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    //监听地理位置
    public void getLocation(final Context context, LocationListener locationListener) {

        if (locationListener == null) return;

        // This cached fix is read before registering, so obtaining it requests nothing new.
        Location location = getInstance().getBestLocation(context, null);

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A default Criteria with enabledOnly set to true accepts any enabled provider. A null
        // result registers no listener, but a cached fix is still delivered.
        String provider = locationManager.getBestProvider(new Criteria(), true);

        if (provider != null) {
            addLocationListener(context, provider, locationListener);
        }

        if (location != null) {
            // The fix is delivered synchronously after registration, so a listener that
            // unregisters in onLocationChanged, as IMLocaltionService's does, also cancels the
            // updates requested just above.
            locationListener.onLocationChanged(location);
        }

    }

    /**
     * 从网络 或缓存定位
     */

    public Location getBestLocation(Context context, Criteria criteria) {
        // Tries the network cache first, then the GPS cache. Only when both are null does it read
        // the last fix of the best enabled provider that matches coarse accuracy and low power.
        LocationManager locationManager = getLocationManager(context);

        if (criteria == null) {
            criteria = new Criteria();
        }

        Location location = getNetWorkLocation(context);

        if (location == null) {
            location = getGPSLocation(context);
        }

        // These setters overwrite whatever a caller set for the same fields.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        String providerName = locationManager.getBestProvider(criteria, true);
        if (!TextUtils.isEmpty(providerName) && location == null) {
            // Either permission is enough. Only when both are missing does it show the toast and
            // return null.
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请检查定位权限是否开启", Toast.LENGTH_SHORT).show();
                return null;
            }
            location = locationManager.getLastKnownLocation(providerName);
        }
        return location;
    }

    /**
     * 使用最小时间与最小距离监听
     */

    public static void addLocationListener(Context context, String s, LocationListener listener) {
        addLocationListener(context, s, REFRESH_TIME, METER_POSITION, listener);
    }

    public static void addLocationListener(Context context, String s, long minTime, float minDistance, LocationListener listener) {
        // Updates of a different earlier listener are removed before the field is overwritten;
        // registering the same listener again skips the removal.
        if (LocationUtils.listener != null && LocationUtils.listener != listener) {
            getLocationManager(context).removeUpdates(LocationUtils.listener);
        }
        // The field is set even when the permission check below fails and no updates are
        // requested.
        LocationUtils.listener = listener;
        LocationManager locationManager = getLocationManager(context);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(s, minTime, minDistance, LocationUtils.listener);
    }

    public static void unRegisterListener(Context context) {
        // The field is not cleared here, so it still points to the listener whose updates were
        // removed.
        if (listener != null) {
            LocationManager lm = getLocationManager(context);

            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            lm.removeUpdates(listener);
        }


    }

    private static LocationManager getLocationManager(@NonNull Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
