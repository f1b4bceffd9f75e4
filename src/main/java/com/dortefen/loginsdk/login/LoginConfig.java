package com.dortefen.loginsdk.login;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.loginsdk.model.ProtocolBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SDK's settings, filled by LoginSdk.register and LoginClient.launch and read by the screens
 * and requests.
 */
public class LoginConfig {
    /** The application's context, set by LoginSdk.register. */
    public static Context appContext;
    /** The params of the request last launched (LoginClient.launch). */
    public static Bundle launchParams;

    public static String APP_ID = "";
    public static String APP_ID_58 = "58";
    public static String appName = "";
    public static String productId = "";
    public static String productIdWithPlatform = "";
    public static String bizPath = "58";
    public static String bizDomain = "58.com";
    public static String gatewayLoginAppId;
    public static String loginAppSource = "";
    public static String specialTip;

    /** The source string the client action logs carry. */
    public static String logSource = "";
    public static String LOG_SOURCE = "";
    public static String loginSource = "";
    public static String actionSource = "";
    public static String clientLogParams = "";
    public static String CLIENT_LOG_PARAM = "";
    public static String ACTION_LOG_PARAM = "";
    public static String gatewaySource = "gateway";
    public static String LOGIN_TYPE = "gateway";

    /** The last stored account's login name and token. */
    public static String loginName;
    public static String loginToken;
    public static String ticketAppId = "58";
    public static String ticketAppKey = "58";

    /** Whether the login screens show the third-party (social) entrances. */
    public static boolean socialLoginSupported = true;
    public static boolean socialLoginEnabled = true;
    public static boolean socialEntranceEnabled = true;
    /** Whether a login fetches the user's info before it reports success. */
    public static boolean needFetchUserInfo = false;

    public static String thirdLoginConfig;
    /** The passport environment's name (LoginSdk.Environment): ENVIRONMENT_ONLINE unless set. */
    public static String environment = "ENVIRONMENT_ONLINE";
    public static ArrayList<ProtocolBean> protocols = new ArrayList<>();
    public static ArrayList<String> authLoginAppIds;
    public static HashMap<String, String> reqExtendParams;

    public static void setEnvironment(Enum<?> env) {
        if (env != null) {
            environment = env.name();
        }
    }

    /** The passport server's host for the current environment. */
    public static String getApiHost() {
        return "ENVIRONMENT_ONLINE".equals(environment) ? "passport.example" : "passport.test.example";
    }

    public static void setThirdLoginConfig(String config) {
        thirdLoginConfig = config;
    }

    public static void setThirdLoginViewIsShow(boolean show) {
        socialLoginSupported = show;
        socialLoginEnabled = show;
        socialEntranceEnabled = show;
    }

    public static void setLoginSpecialTip(String tip) {
        specialTip = tip;
    }

    public static void setProtocols(ArrayList<ProtocolBean> list) {
        protocols = list == null ? new ArrayList<ProtocolBean>() : list;
    }

    public static void setAuthLoginAppIds(ArrayList<String> ids) {
        authLoginAppIds = ids;
    }

    public static void setIsLoginRelyOnUserInfo(boolean rely) {
        needFetchUserInfo = rely;
    }

    public static void setReqExtendParams(HashMap<String, String> params) {
        reqExtendParams = params;
    }
}
