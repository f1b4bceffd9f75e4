/*
 * Answers network questions for the app: whether the network is reachable, whether the device is
 * on mobile data or Wi-Fi, and a non-loopback IPv4 address of the device. Reachability asks
 * WChatClient for a status code. The two connectivity checks read the ConnectivityManager from the
 * context held in ScreenUtils.appContext, so that field must be set before they are called. Below
 * API 23 they query each network type separately; from API 23 on they look only at the active
 * network.
 */
package com.android.gmacs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.common.gmacs.core.WChatClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络
 * 
 */
public final class NetworkUtil {

    public enum NetworkConnectType {
        MOBILE, WIFI
    }

    public static boolean isNetworkAvailable() {
        // Any status other than zero counts as available, and zero means no network.
        return WChatClient.setNetworkStatus() != 0;
    }

    /**
     * @return null for network unavailable.
     */
    public static NetworkConnectType getNetworkConnectType() {
        Context context = ScreenUtils.appContext;
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            // Below API 23, mobile is checked before Wi-Fi, so when both are connected or
            // connecting this reports MOBILE. From API 23 on only the active network decides, and
            // any other type, such as ethernet, falls through to null.
            if (Build.VERSION.SDK_INT < 23) {
                NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
                    return NetworkConnectType.MOBILE;
                } else if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                    return NetworkConnectType.WIFI;
                }
            } else {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null && info.isConnectedOrConnecting()) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return NetworkConnectType.MOBILE;
                    } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        return NetworkConnectType.WIFI;
                    }
                }
            }

        }
        return null;
    }

    public static boolean isWifiConnected() {
        Context context = ScreenUtils.appContext;
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            if (Build.VERSION.SDK_INT < 23) {
                NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return wifiInfo != null && wifiInfo.isConnectedOrConnecting();
            } else {
                NetworkInfo info = conn.getActiveNetworkInfo();
                // Wi-Fi must be the active network here, so on API 23 and above a connected Wi-Fi
                // that is not the active network gives false.
                return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnectedOrConnecting();
            }
        }

        return false;
    }

    public static String getIpAddressString() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                .getNetworkInterfaces();
            // Returns the first IPv4, non-loopback address in the order the interfaces and their
            // addresses are listed; IPv6 addresses are skipped.
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address
                        && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A single space, not null, is returned when no such address exists or the lookup throws.
        return " ";
    }
}
