/*
 * Reads connectivity and SIM state from the Android system services for the login flow.
 * isNetworkAvailable reports whether an active network is available, using the app context held in
 * LoginConfig. getNetworkConnectType classifies the connection as mobile, Wi-Fi or NORMAL, and
 * getSimOperator maps the SIM's operator code to a SimOperator value. Each method catches its own
 * exceptions and falls back to false, NORMAL or Default, so callers get a value rather than an
 * exception.
 */
package com.dortefen.loginsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    /**
     * 网络类型
     */
    public enum NetworkConnectType {
        /**
         * NORMAL stands for no connection or for a connection that is neither mobile nor Wi-Fi.
         */
        NORMAL, MOBILE, WIFI
    }

    /**
     * 运营商
     */
    public enum SimOperator {
        /**
         * Default is returned whenever the operator cannot be determined, not only for an
         * unmatched code.
         */
        Default, ChinaTelecom, ChinaMobile, ChinaUnicom
    }


    public static boolean isNetworkAvailable() {
        try {
            Context context = LoginConfig.appContext;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // A missing context or service throws inside the try and yields false, the same result
            // as having no active network.
            NetworkInfo info = manager.getActiveNetworkInfo();
            return (info != null && info.isAvailable());
        } catch (Exception e) {
            LOGGER.d("NetworkUtil", "isNetworkAvailable:" + e.getMessage());
            return false;
        }
    }

    /**
     * 获取上网卡网络状态
     */
    public static NetworkConnectType getNetworkConnectType(Context context) {
        // Starts as NORMAL and is overwritten only when a mobile or Wi-Fi network is connected or
        // connecting.
        NetworkConnectType networkConnectType = NetworkConnectType.NORMAL;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Below API 23 both typed networks are checked separately and mobile is tested
                // first, so a device connecting on both reports MOBILE; from 23 on only the active
                // network is looked at.
                if (Build.VERSION.SDK_INT < 23) {
                    NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (mobile != null && mobile.isConnectedOrConnecting()) {
                        networkConnectType = NetworkConnectType.MOBILE;
                    } else if (wifi != null && wifi.isConnectedOrConnecting()) {
                        networkConnectType = NetworkConnectType.WIFI;
                    }
                }else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo!=null&&networkInfo.isConnectedOrConnecting()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            networkConnectType = NetworkConnectType.MOBILE;
                        } else if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                            networkConnectType = NetworkConnectType.WIFI;
                        }
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.d(TAG, "getMasterSimOperator:catch" + e.toString());
        }
        return networkConnectType;
    }

    /**
     * 获取上网卡运营商
     */
    public static SimOperator getSimOperator(Context context) {
        // The outer try covers the permission check itself; the inner one covers the telephony
        // calls.
        try {
            // Without READ_PHONE_STATE nothing is read and Default is returned.
            int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                try {
                    // The service comes from the given context, whereas getNetworkConnectType goes
                    // through the application context.
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (mTelephonyManager != null) {
                        // getPhoneCount exists only from API 23, hence the guard; the count is
                        // only logged.
                        if(Build.VERSION.SDK_INT >= 23){
                            Log.d(TAG,"getMasterSimOperator:当前手机可用卡个数是"+mTelephonyManager.getPhoneCount());
                        }
                        int simAllowstate = mTelephonyManager.getSimState();
                        boolean simAllow = false;
                        // Only SIM_STATE_READY lets the lookup continue; every other state, listed
                        // or not, leaves simAllow false and ends in Default.
                        switch (simAllowstate) {
                            case TelephonyManager.SIM_STATE_ABSENT:
                                LOGGER.d(TAG, "当前没有卡");
                                break;
                            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                                LOGGER.d(TAG, "需要networkpin解锁");
                                break;
                            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                                LOGGER.d(TAG, "需要pin解锁");
                                break;
                            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                                LOGGER.d(TAG, "需要puk解锁");
                                break;
                            case TelephonyManager.SIM_STATE_READY:
                                simAllow = true;
                                LOGGER.d(TAG, "SIM_STATE_READY");
                                break;
                            case TelephonyManager.SIM_STATE_UNKNOWN:
                                LOGGER.d(TAG, "未知状态");
                                break;
                            default:
                                simAllow = false;
                                break;
                        }

                        if (simAllow) {
                            // The subscriber id is fetched only below API 29, and only whether it
                            // is present gets logged; the result depends on getSimOperator alone.
                            String imsi = Build.VERSION.SDK_INT < 29 ? mTelephonyManager.getSubscriberId() : null;
                            String simOperator = mTelephonyManager.getSimOperator();
                            android.util.Log.d(TAG, "  hasImsi : " + !TextUtils.isEmpty(imsi) + " simOperator:" + simOperator+" state:"+simAllowstate+" netOperator:"+mTelephonyManager.getNetworkOperator());
                            if (!TextUtils.isEmpty(simOperator)) {
                                // The code is compared against three fixed lists; e.g. "46001"
                                // hits the second list and returns ChinaUnicom, while a code in
                                // none of them returns Default.
                                if (simOperator.equalsIgnoreCase("46000") || simOperator.equalsIgnoreCase("46002")
                                        || simOperator.equalsIgnoreCase("46004") || simOperator.equalsIgnoreCase("46007")) {
                                    LOGGER.d(TAG, "中国移动");
                                    return SimOperator.ChinaMobile;
                                } else if (simOperator.equalsIgnoreCase("46001") || simOperator.equalsIgnoreCase("46006") || simOperator.equalsIgnoreCase("46009")) {
                                    LOGGER.d(TAG, "中国联通");
                                    return SimOperator.ChinaUnicom;
                                } else if (simOperator.equalsIgnoreCase("46003") || simOperator.equalsIgnoreCase("46005") || simOperator.equalsIgnoreCase("46011")) {
                                    LOGGER.d(TAG, "中国电信");
                                    return SimOperator.ChinaTelecom;
                                } else {
                                    LOGGER.d(TAG, "未匹配到运营商");
                                    return SimOperator.Default;
                                }
                            } else {
                                android.util.Log.d(TAG, "getMasterSimOperator:simOperator is empty");
                            }
                        } else {
                            android.util.Log.d(TAG, "getMasterSimOperator:sim is not ready");
                        }
                    } else {
                        android.util.Log.d(TAG, "getMasterSimOperator:telephonyManager is null");
                    }
                } catch (Exception e) {
                    android.util.Log.d(TAG, "getMasterSimOperator:catch" + e.toString());
                }
            } else {
                android.util.Log.d(TAG, "getMasterSimOperator:READ_PHONE_STATE is not allowed");
            }
        } catch (Exception e){
            android.util.Log.d(TAG, "checkSelfPermission:", e);
        }
        // Reached for a denied permission, a null manager, a SIM that is not ready, an empty
        // operator code or any caught exception.
        return SimOperator.Default;
    }
}
