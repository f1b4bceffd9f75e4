/*
 * Static helpers for inspecting the device's network. They report whether a network is connected,
 * classify it as none, Wi-Fi, 2G, 3G or 4G, read the Wi-Fi RSSI, SSID and MAC, find a local IP
 * address, and hold a process-wide Wi-Fi lock. getConnectType and getConnectTypeRawType also
 * record their result in the USDKCallQoSReport singleton, as a net mode string and a net state
 * code. Calling them, or isWifi and getConnectTypeEx which call getConnectType, therefore updates
 * that report. The TYPE_ constants are the shared result codes.
 */
package com.yx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yx.ugo.USDKCallQoSReport;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class UXSDKUGONConnectUtils {

    public static final int TYPE_NONE   =   0;
    public static final int TYPE_WIFI   =   1;
    public static final int TYPE_MOBILE_GRPS =   2;
    public static final int TYPE_MOBILE_3G   =   3;
    public static final int TYPE_MOBILE_4G   =   4;

    /**
     * The one lock shared by lockWifi and unLockWifi; it stays null until the first lockWifi call.
     */
    private static WifiManager.WifiLock mWifiLock = null;


    public static boolean isConnected(Context context) {
        boolean result = false;
        // A null context or missing service throws inside the try, and any exception yields false.
        try {
            ConnectivityManager cm = getConnectServicve(context);
            NetworkInfo  info = cm.getActiveNetworkInfo();
            // Counts as connected only when isConnected() holds and the state is exactly
            // CONNECTED.
            if (info != null && info.isConnected()) {
                result = info.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns a TYPE_ code. Every path that returns wifi or mobile also records the matching net
     * mode (wifi, 2g, 3g or 4g); TYPE_NONE paths leave it unchanged. Unlike isConnected this
     * catches nothing, so a null context throws.
     */
    public static int getConnectType(Context context) {
        ConnectivityManager cm = getConnectServicve(context);
        NetworkInfo  info = cm.getActiveNetworkInfo();
        // Above API 19, when there is no active network, the mobile network info is used instead.
        // If that is missing the result is TYPE_NONE. A type name of Cellular returns
        // TYPE_MOBILE_3G at once, without checking the connection. Any other fallback info goes on
        // to the checks below.
        if (Build.VERSION.SDK_INT > 19) {
            if (info == null) {
                info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (info == null) {
                    return TYPE_NONE;
                }

                String name = info.getTypeName();
                if ("Cellular".equalsIgnoreCase(name)) {
                    USDKCallQoSReport.getInstance().setNetmode("3g");
                    return TYPE_MOBILE_3G;
                }
            }
        }

        // Stays -1 when info is null; that case then fails the connection check and returns
        // TYPE_NONE.
        int subType = -1;
        if(info != null) {
            subType = info.getSubtype();
        }

        if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
            String  name  = info.getTypeName();

            if (!TextUtils.isEmpty(name)) {
                // Type names are compared in lower case, so WIFI and wifi both match.
                name = name.toLowerCase();

                if ("wifi".equals(name)) {
                    USDKCallQoSReport.getInstance().setNetmode("wifi");
                    return TYPE_WIFI;
                }

                //mobile mobile_mms mobile_dun mobile_hipri
                //gprs 2g edge 2g umts 3g hspa 3g cdma 2g cdma:ehrpd 3g lte 4g evdo_0 3g evdo_a 3g

                if (name.contains("mobile")) {
                    // Example: a connected mobile network with subtype NETWORK_TYPE_HSPA returns
                    // TYPE_MOBILE_3G with net mode 3g, and NETWORK_TYPE_LTE returns
                    // TYPE_MOBILE_4G. An unlisted subtype such as NETWORK_TYPE_EDGE falls to the
                    // default and returns TYPE_MOBILE_GRPS with 2g.
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            USDKCallQoSReport.getInstance().setNetmode("3g");
                            return TYPE_MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            USDKCallQoSReport.getInstance().setNetmode("4g");
                            return TYPE_MOBILE_4G;
                        default:
                            USDKCallQoSReport.getInstance().setNetmode("2g");
                            return TYPE_MOBILE_GRPS;
                    }
                } else if ("cellular".equals(name)) {
                    // 13 is the value of TelephonyManager.NETWORK_TYPE_LTE, so an LTE cellular
                    // network counts as 4G and every other subtype as 3G.
                    if (subType == 13) {
                        USDKCallQoSReport.getInstance().setNetmode("4g");
                        return TYPE_MOBILE_4G;
                    } else {
                        USDKCallQoSReport.getInstance().setNetmode("3g");
                        return TYPE_MOBILE_3G;
                    }
                }
            }


        }

        // Reached for a missing or disconnected network, an empty type name, or a name that is not
        // wifi and neither contains mobile nor equals cellular.
        return TYPE_NONE;
    }

    public static int getConnectTypeEx(Context context) {
        int type = getConnectType(context);
        // Folds 4G into 3G: TYPE_MOBILE_4G becomes TYPE_MOBILE_3G and every other code passes
        // through. getConnectType still records its own net mode, for example 4g.
        return type != TYPE_MOBILE_4G ? type : TYPE_MOBILE_3G;
    }

    /**
     * Returns nothing; its result is the net state code written to USDKCallQoSReport. Code 100 is
     * written whenever the context, connectivity manager or a connected network is missing, and
     * 101 for connected Wi-Fi. Code 102 is written for the above-API-19 fallback to a Cellular
     * mobile network. Otherwise the code is the raw TelephonyManager.getNetworkType() value.
     */
    public static void getConnectTypeRawType(Context context) {
        if(context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Same fallback as getConnectType: mobile info not named Cellular goes on to the
                // connection check below.
                if(Build.VERSION.SDK_INT > 19) {
                    if (info == null) {
                        info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if(info == null) {
                            USDKCallQoSReport.getInstance().setNetstat(100);
                            return ;
                        } else {
                            String tempString = "Cellular";
                            String name = info.getTypeName();
                            if(tempString.equalsIgnoreCase(name)) {
                                USDKCallQoSReport.getInstance().setNetstat(102);
                                return ;
                            }
                        }
                    }
                }

                if(info != null && info.isConnected()) {
                    if("WIFI".equalsIgnoreCase(info.getTypeName())) {
                        USDKCallQoSReport.getInstance().setNetstat(101);
                    }  else if(info.getTypeName() != null){
                        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        // For any connected network that is not Wi-Fi, this reports the telephony
                        // network type, not the active NetworkInfo subtype.
                        int netSubtype = manager.getNetworkType();
                        USDKCallQoSReport.getInstance().setNetstat(netSubtype);
                    } else {
                        USDKCallQoSReport.getInstance().setNetstat(100);
                    }
                } else {
                USDKCallQoSReport.getInstance().setNetstat(100);
            }
            }   else {
            USDKCallQoSReport.getInstance().setNetstat(100);
        }

        } else {
            USDKCallQoSReport.getInstance().setNetstat(100);
        }

    }

    public static boolean isWifi(Context context) {
        return getConnectType(context) == TYPE_WIFI;
    }

    /**
     * Maps a TYPE_ code to a display name, and unknown codes, including TYPE_NONE, give none. The
     * G is upper case here, unlike the net mode strings getConnectType records.
     */
    public static String getConnectionTypeName(int type) {
        String result = "none";

        switch (type) {
            case TYPE_WIFI:
                result = "wifi";
                break;
            case TYPE_MOBILE_GRPS:
                result = "2G";
                break;
            case TYPE_MOBILE_3G:
                result = "3G";
                break;
            case TYPE_MOBILE_4G:
                result = "4G";
                break;
            default:
                break;
        }
        return result;
    }

    public static int wifiRSsi(Context context) {
        // Kept as -100 when the Wi-Fi service is unavailable, throws or gives no connection info;
        // otherwise it is the RSSI from WifiInfo.
        int result = -100;

        try {
            WifiManager manager = getWifiServicve(context);
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                result = info.getRssi();
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static String wifiSsid(Context context) {
        // Stays an empty string when the Wi-Fi service is unavailable, throws or gives no
        // connection info.
        String result = "";

        try {
            WifiManager manager = getWifiServicve(context);
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                result = info.getSSID();
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Walks every interface in enumeration order and returns the first non-loopback address of the
     * requested family, in upper case. It returns an empty string when nothing matches, no
     * interfaces are listed, or a SocketException occurs.
     */
    public static String getLocalIp(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if(en == null) {
                return "";
            }
            while (en.hasMoreElements()) {
                NetworkInterface info = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = info.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(ipAddress);
                        if (useIPv4) {
                            if (isIPv4) {
                                return ipAddress;
                            }
                        } else {
                            if (!isIPv4) {
                                // IPv6 addresses lose the zone suffix after %, so FE80::1%WLAN0
                                // becomes FE80::1. An address without % is returned whole.
                                int delim = ipAddress.indexOf('%');
                                return delim < 0 ? ipAddress : ipAddress.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        WifiInfo info = null;

        try {
            WifiManager manager = getWifiServicve(context);
            info = manager.getConnectionInfo();
        } catch (Exception e) {
        }

        StringBuilder builder = new StringBuilder();

        if(info != null) {
            String mac = info.getMacAddress();

            // Only colon-separated addresses are used, with the colons removed, so
            // aa:bb:cc:dd:ee:ff gives aabbccddeeff. A missing info, an empty address or one
            // without colons gives an empty string.
            if(!TextUtils.isEmpty(mac) && mac.indexOf(":") > -1) {
                String[] items = mac.split(":");
                for(String item : items) {
                    builder.append(item);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Creates the lock on first use and acquires it only when it is not already held.
     */
    public static void lockWifi(Context context) {
        if(mWifiLock == null) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            mWifiLock = manager.createWifiLock("sdkwifilock");
            // Without reference counting, a single release in unLockWifi undoes any number of
            // lockWifi calls.
            mWifiLock.setReferenceCounted(false);
        }

        if(mWifiLock != null) {
            if(!mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }
        }
    }

    public static void unLockWifi() {
        // Does nothing when lockWifi was never called or the lock is already released. The lock
        // object is kept for the next lockWifi.
        if(mWifiLock != null) {
            if(mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }
    }

    private static WifiManager getWifiServicve(Context context) {
        return (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    private static ConnectivityManager getConnectServicve(Context context) {
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
