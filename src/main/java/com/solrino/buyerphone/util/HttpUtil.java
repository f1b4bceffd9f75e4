package com.solrino.buyerphone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the phone is on: none, Wi-Fi or mobile.
 */
public class HttpUtil {
    public static final int NONET_INT = 0;
    public static final int WIFI_INT = 1;
    public static final int MOBILE_INT = 2;

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONET_INT;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI_INT : MOBILE_INT;
    }
}
