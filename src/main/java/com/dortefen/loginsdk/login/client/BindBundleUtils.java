package com.dortefen.loginsdk.login.client;

import android.os.Bundle;

/**
 * Reads the bind options a publishing host hands the bind screen ("bind_data_bean").
 */
public class BindBundleUtils {
    public static final String KEY_BIND_FLAG = "bind_flag";
    public static final String KEY_AUTH_TYPES = "auth_types";

    /** Whether to bind; true without a bundle. */
    public static boolean getBindFlag(Bundle bundle) {
        return bundle == null || bundle.getBoolean(KEY_BIND_FLAG, true);
    }

    /** The third parties offered, comma-separated ("QQ", "WEIXIN"); null without a bundle. */
    public static String getAuthTypes(Bundle bundle) {
        return bundle == null ? null : bundle.getString(KEY_AUTH_TYPES);
    }
}
