/*
 * Gives a no-op implementation of every IGLPrivacyAccessApi call: each getter returns null, 0,
 * false or an empty byte array without reading its arguments, and each request or setter method
 * does nothing. No state is kept, so the methods are independent and can be called in any order. A
 * subclass overrides only the calls it can actually serve, and the rest keep these defaults.
 */
package com.dortefen.greenlight.visitor.privacy;

import android.annotation.SuppressLint;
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
 * 用于代理隐私API的适配类
 * 在不支持的情况下通过该默认待理防止异常抛出
 * 具体场景可派生该类复写以上API实现完成逻辑
 */

public abstract class GLPrivacyAccessApiAdapter implements IGLPrivacyAccessApi {

    /**
     * The telephony identifier getters from here down to getDeviceId ignore the passed
     * TelephonyManager and return null, so callers must read null as "not available" and not as a
     * failure.
     */
    @Override
    public String getImei(TelephonyManager manager) {
        return null;
    }

    @Override
    public String getMeid(TelephonyManager manager) {
        return null;
    }

    @Override
    public String getLine1Number(TelephonyManager manager) {
        return null;
    }

    @Override
    public String getSubscriberId(TelephonyManager manager) {
        return null;
    }

    @Override
    public String getDeviceId(TelephonyManager manager) {
        return null;
    }

    /**
     * Both settings lookups ignore the resolver and the key name alike, so every name yields null.
     */
    @Override
    public String getString(ContentResolver contentResolver, String name) {
        return null;
    }

    @Override
    public String getStringForSystem(ContentResolver contentResolver, String name) {
        return null;
    }

    @Override
    public String getSerial() {
        return null;
    }

    @Override
    public String getSimSerialNumber(TelephonyManager manager) {
        return null;
    }

    @Override
    public String getSimOperator(TelephonyManager manager) {
        return  null;
    }

    @Override
    public String getSimOperatorName(TelephonyManager manager) {
        return null;
    }

    /**
     * The default returns null, so a caller that passes this result on to getBSSID, getSSID or
     * getMacAddress hands them a null WifiInfo.
     */
    @SuppressLint("MissingPermission")
    @Override
    public WifiInfo getConnectionInfo(WifiManager manager) {
        return null;
    }

    @Override
    public String getBSSID(WifiInfo wifiInfo) {
        return null;
    }

    @Override
    public String getSSID(WifiInfo wifiInfo) {
        return null;
    }

    /**
     * Cell id and area code default to 0 and not to a sentinel, so through this default a caller
     * cannot tell a stubbed value from a real 0.
     */
    @Override
    public int getCid(GsmCellLocation gsmCellLocation) {
        return 0;
    }

    @Override
    public int getLac(GsmCellLocation gsmCellLocation) {
        return 0;
    }

    @Override
    public List<CellInfo> getAllCellInfo(TelephonyManager manager) {
        return null;
    }

    @Override
    public List<NeighboringCellInfo> getNeighboringCellInfo(TelephonyManager manager) {
        return null;
    }

    @Override
    public CellLocation getCellLocation(TelephonyManager manager) {
        return null;
    }

    @Override
    public int getNetworkType() {
        return 0;
    }

    /**
     * Unlike the other getters this returns a new zero-length array, not null, so callers can read
     * its length or loop over it without a null check; each call allocates a fresh array.
     */
    @Override
    public byte[] getHardwareAddress(NetworkInterface networkInterface) {
        return new byte[0];
    }

    /**
     * Scan results and the address getters below return null, not empty values.
     */
    @Override
    public List<ScanResult> getScanResults(WifiManager manager) {
        return null;
    }

    @Override
    public String getMacAddress(WifiInfo info) {
        return null;
    }

    @Override
    public String getIpAddress() {
        return null;
    }

    @Override
    public String getAndroidAdId() {
        return null;
    }

    /**
     * The location requests register nothing, so the given listener is never invoked by this
     * default and the looper is unused.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void requestLocationUpdates(LocationManager locManager, String provider, long minTime, float minDistance, LocationListener listener) {

    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener listener, Looper looper) {

    }

    /**
     * Both location lookups return null, the same as "no fix known".
     */
    @SuppressLint("MissingPermission")
    @Override
    public Location getLastKnownLocation(LocationManager manager, String provider) {
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastLocation(LocationManager manager) {
        return null;
    }

    /**
     * No permission request is issued, so this default produces no outcome for requestCode.
     */
    @Override
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {

    }

    @Override
    public ClipData getPrimaryClip(ClipboardManager manager) {
        return null;
    }

    /**
     * Returns false, which is consistent with getPrimaryClip returning null.
     */
    @Override
    public boolean hasPrimaryClip(ClipboardManager manager) {
        return false;
    }

    /**
     * The clip is dropped without touching the clipboard.
     */
    @Override
    public void setPrimaryClip(ClipboardManager clipboardManager, ClipData clipData) {

    }

    /**
     * Both package queries return null instead of an empty list, whatever the flag.
     */
    @Override
    public List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flag) {
        return null;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flag) {
        return null;
    }

    /**
     * Both status flags default to false.
     */
    @Override
    public boolean getPersonalRecommendStatus() {
        return false;
    }

    @Override
    public boolean getNotificationStatus() {
        return false;
    }
}
