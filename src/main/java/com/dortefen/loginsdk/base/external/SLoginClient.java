/*
 * Keeps one process-wide LoginClientBridge set through inject and forwards PPU and user ID lookups
 * to it. Until a bridge is injected, or after null is injected, both lookups return an empty
 * string.
 */
package com.dortefen.loginsdk.base.external;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class SLoginClient {

    private static LoginClientBridge sLoginClient;

    public static String getPPU(Context context, String appName) {
        if (sLoginClient != null) {
            return sLoginClient.getPPU(context,appName);
        }
        return "";
    }

    public static String getUserID(Context context) {
        if (sLoginClient != null) {
            return sLoginClient.getUserID(context);
        }
        return "";
    }

    public static void inject(LoginClientBridge loginClient) {
        // Each call replaces any bridge injected earlier.
        sLoginClient = loginClient;
    }

    @Keep
    public interface LoginClientBridge {

        String getPPU(Context context, String appName);

        String getUserID(Context context);
    }
}
