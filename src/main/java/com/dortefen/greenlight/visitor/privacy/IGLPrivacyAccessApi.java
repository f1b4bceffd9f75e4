/*
 * Puts reads of device and user data behind one interface, along with a few writes and requests.
 * The data includes installed apps, the clipboard, telephony and SIM identifiers, cell, Wi-Fi and
 * MAC details, location, settings strings and runtime permission requests. An implementation
 * decides per method what is returned or done.
 */
package com.dortefen.greenlight.visitor.privacy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.net.NetworkInterface;
import java.util.List;

/**
 * Most methods take the Android object they act on as the first argument, so callers pass their
 * own service instance. getAndroidAdId, getPersonalRecommendStatus, getNotificationStatus,
 * getNetworkType, getIpAddress and getSerial take no argument.
 */
public interface IGLPrivacyAccessApi {
    List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flags);

    List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags);

    ClipData getPrimaryClip(ClipboardManager clipboardManager);

    String getDeviceId(TelephonyManager tm);

    String getLine1Number(TelephonyManager tm);

    String getMeid(TelephonyManager tm);

    String getSimSerialNumber(TelephonyManager tm);

    String getImei(TelephonyManager tm);

    String getSubscriberId(TelephonyManager tm);

    String getSimOperator(TelephonyManager tm);

    String getSimOperatorName(TelephonyManager tm);

    CellLocation getCellLocation(TelephonyManager tm);

    List<CellInfo> getAllCellInfo(TelephonyManager tm);

    WifiInfo getConnectionInfo(WifiManager wifiManager);

    Location getLastLocation(LocationManager locationManager);

    Location getLastKnownLocation(LocationManager locationManager, String provider);

    List<ScanResult> getScanResults(WifiManager wifiManager);

    /**
     * Returns nothing, so any location result can only reach the caller through the listener.
     */
    void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener listener, Looper looper);

    /**
     * Like requestSingleUpdate, this returns nothing, so updates reach the caller only through the
     * listener.
     */
    void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener);

    List<NeighboringCellInfo> getNeighboringCellInfo(TelephonyManager tm);

    int getLac(GsmCellLocation gsmCellLocation);

    int getCid(GsmCellLocation gsmCellLocation);

    /**
     * Returns nothing; grant results must come back through the activity and are matched by
     * requestCode.
     */
    void requestPermissions(Activity activity, String[] permissions, int requestCode);

    byte[] getHardwareAddress(NetworkInterface networkInterface);

    String getBSSID(WifiInfo wifiInfo);

    String getSSID(WifiInfo wifiInfo);

    String getMacAddress(WifiInfo wifiInfo);

    String getString(ContentResolver contentResolver, String name);

    String getStringForSystem(ContentResolver contentResolver, String name);

    String getAndroidAdId();

    boolean getPersonalRecommendStatus();

    boolean getNotificationStatus();

    int getNetworkType();

    String getIpAddress();

    String getSerial();

    /**
     * This is the write counterpart of getPrimaryClip, and hasPrimaryClip lets a caller check
     * before reading.
     */
    void setPrimaryClip(ClipboardManager clipboardManager, ClipData clip);

    boolean hasPrimaryClip(ClipboardManager clipboardManager);
}
