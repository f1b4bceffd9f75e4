package com.solrino.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The phone's maker, its notch (read once at start by BaseApp) and its device id.
 */
public class DeviceUtil {
    private static DeviceUtil sInstance;
    private static boolean sHasNotch;

    public static synchronized DeviceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceUtil();
        }
        return sInstance;
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Reads the notch of the makers that announce it in their own way (MIUI's property, EMUI's and Flyme's classes).
     */
    public static void initNotchInfo() {
        try {
            if (isXiaomi()) {
                @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("getInt", String.class, int.class);
                sHasNotch = (Integer) get.invoke(null, "ro.miui.notch", 0) == 1;
            } else if (isHuawei()) {
                Class<?> c = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
                sHasNotch = (Boolean) c.getMethod("hasNotchInScreen").invoke(null);
            } else if (isMeizu()) {
                Class<?> c = Class.forName("flyme.config.FlymeFeature");
                sHasNotch = c.getDeclaredField("IS_FRINGE_DEVICE").getBoolean(null);
            }
        } catch (Exception e) {
            sHasNotch = false;
        }
    }

    public static boolean hasNotch() {
        return sHasNotch;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
