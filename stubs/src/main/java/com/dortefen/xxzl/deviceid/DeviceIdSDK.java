package com.dortefen.xxzl.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the xxzl device id SDK (device fingerprint service): one random id per install,
 * kept in preferences, given as device id, smart id and cid; no server is asked.
 */
public class DeviceIdSDK {
    private static final String PREFS = "xxzl_deviceid";

    public static void init(Context context, String appId, String uid) {
        id(context);
    }

    public static String getDeviceId(Context context) {
        return id(context);
    }

    public static String getSmartId(Context context) {
        return id(context);
    }

    public static String getCid(Context context) {
        return id(context);
    }

    private static synchronized String id(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
