package car.wuba.saas.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and app facts (versions, ids, addresses) and a few device actions (call, hide the
 * keyboard); the app's AndroidUtil (common.utils) reads them.
 */
public class AndroidUtil {

    public static String getVersionName(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getAppVersionName(context);
    }

    public static String getChannel(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getChannel(context);
    }

    public static String getAndroidId(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getAndroidId(context);
    }

    public static String getDeviceId(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getDeviceId(context);
    }

    public static String getIMEI(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getIMEI(context);
    }

    public static String getSystemVersion(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getSystemVersion(context);
    }

    public static String getModel(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getModel(context);
    }

    public static String getDeviceModel() {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getDeviceModel();
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getLocalMacAddress(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getLocalMacAddress(context);
    }

    public static String getIPAddress(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getLocalIpAddress();
    }

    public static int getSystemStatusBarHeight(Context context) {
        return air.com.wuba.cardealertong.common.utils.AndroidUtil.getSystemStatusBarHeight(context);
    }

    public static void hideSoftKeyboard(Activity activity) {
        air.com.wuba.cardealertong.common.utils.AndroidUtil.hideSoftKeyboard(activity);
    }

    public static void call(String phone, Context context) {
        air.com.wuba.cardealertong.common.utils.AndroidUtil.call(phone, context);
    }

    /** The wlan0 interface's hardware address (aa:bb:…), read from the network interfaces; "" without one. */
    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder res = new StringBuilder();
                for (byte b : mac) {
                    if (res.length() > 0) {
                        res.append(':');
                    }
                    res.append(String.format("%02x", b & 0xff));
                }
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
