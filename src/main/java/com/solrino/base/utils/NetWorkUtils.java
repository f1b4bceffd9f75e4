/*
 * Answers connectivity questions in two ways. It reads the platform ConnectivityManager's active
 * network, both for general availability and for the Wi-Fi type check. It also runs a shell ping
 * against a fixed host to test real reachability. isNetworkAvailable and ping return false on
 * exceptions instead of throwing.
 */
package com.solrino.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * @描述 网络连接工具类
 */

public class NetWorkUtils {

    /**
     * 判断网络是否连接正常
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        try {
            //获得网络连接服务
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Needs an active network that reports both available and connected. A missing active
            // network short-circuits to false before either flag is read.
            return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断当前WiFi是否可用
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only the type of the active network is tested here, not its connection state.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络状态
     */
    public static boolean ping() {

        try {
            String ip = "www.baidu.com";// ping 的地址
            // Blocks the calling thread until the three echo requests finish and the process
            // exits, so a call on the main thread stalls the UI for that long.
            Process p = Runtime.getRuntime().exec("ping -c 3 " + ip);// ping网址3次
            try {
                // Exit status 0 means at least one reply arrived. Any other status counts as
                // unreachable, including a host that cannot be resolved.
                if (p.waitFor() == 0) {
                    return true;
                } else {
                    return false;
                }
            } finally {
                // Runs on both the true and false paths, so the ping process is always released.
                p.destroy();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }
}
