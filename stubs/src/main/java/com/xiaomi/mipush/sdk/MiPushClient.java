package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK's client (the SDK is not served): there is no push service here, so registering
 * and setting an alias only keep what the app passes; no message ever arrives.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    static String appId;
    static String alias;

    public static void registerPush(Context context, String appId, String appKey) { MiPushClient.appId = appId; }

    public static void unregisterPush(Context context) { appId = null; alias = null; }

    public static void setAlias(Context context, String alias, String category) { MiPushClient.alias = alias; }
}
