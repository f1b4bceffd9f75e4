/*
 * Gathers the user's id, VIP flag, PPU and phone, together with device, app and saved-city
 * details. It either writes them one by one into the WebView CookieManager for a URL, or joins
 * them into one semicolon-separated string. Both paths add a sign value that getSign derives from
 * the uid as an MD5 hex digest. setCookie and clearCookie change the process-wide CookieManager
 * through a lazily created singleton. Storing goes through flush() above API 21 and through
 * CookieSyncManager.sync() below that.
 */
package com.dortefen.android.library.network.http.cookie;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CookieUtil {
    /**
     * Domain written into both cookie paths and matched by isOwnHost.
     */
    public static final String DOMAIN = "cars.example";

    private CookieUtil() {
    }

    public static CookieUtil getInstance() {
        return Inner.INSTANCE;
    }

    public void setCookie(final Context context, final String url) {
        // createInstance must run first, because CookieSyncManager.getInstance, used on the
        // older-API branch below, throws IllegalStateException if no instance was created.
        final CookieSyncManager createInstance = CookieSyncManager.createInstance(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, "uid=" + User.getInstance().getUid());
        cookieManager.setCookie(url, "isvip=" + User.getInstance().isVip());
        cookieManager.setCookie(url, "token=" + AndroidUtil.getDeviceId(context));

        String version = AndroidUtil.getSystemVersion(context);
        // Pads a bare major version, e.g. "9" becomes "9.0" while "8.1" stays. Only the Version
        // cookie gets the padded value; phoneVersion below sends the raw string.
        if (!version.contains(".")) {
            version += ".0";
        }

        cookieManager.setCookie(url, "Domain=" + DOMAIN);
        cookieManager.setCookie(url, "Path=/");
        cookieManager.setCookie(url, "Version=" + version);

        cookieManager.setCookie(url, "IMEI=" + AndroidUtil.getIMEI(context));
        cookieManager.setCookie(url, "source=7");
        cookieManager.setCookie(url, "phoneModel=" + AndroidUtil.getDeviceModel());

        cookieManager.setCookie(url, "phoneIDFV=" + AndroidUtil.getIMEI(context));

        cookieManager.setCookie(url, "phoneVersion=" + AndroidUtil.getSystemVersion(context));
        cookieManager.setCookie(url, "appVersion=" + AndroidUtil.getVersionName(context));
        String cityId = SharedPreferencesUtil.getInstance(context).getString("locate_city_id");
        // Sends "0" when StringUtils reports the saved city id as blank or empty.
        cityId = StringUtils.isBlank(cityId) || StringUtils.isEmpty(cityId) ? "0" : cityId;
        cookieManager.setCookie(url, "locationCityId=" + cityId);
        // The PPU value is stored as given, with no name prefix added.
        cookieManager.setCookie(url, User.getInstance().getPPU());
        cookieManager.setCookie(url, "sign=" + getSign());
        // flush() exists from API 21, and this branch starts at 22. It runs on AsyncTask's
        // executor so the write happens off the calling thread, and only when the URL already has
        // cookies.
        if (Build.VERSION.SDK_INT > 21) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(cookieManager.getCookie(url)))
                        CookieManager.getInstance().flush();
                }
            });
        } else {
            CookieSyncManager.getInstance().sync();
        }
        // Runs on every API level, after either branch.
        createInstance.sync();
    }


    /**
     * Builds the cookie text by hand instead of reading CookieManager, and ends every entry with
     * ";". For example, a user with PPU "p" and uid 5 starts "p;uid=5;isvip=false;". Version is
     * fixed at 1 here, unlike setCookie.
     */
    public static String getWebViewCookies(Context context, String url) {
        StringBuffer sb = new StringBuffer();
        try {
            User user = User.getInstance();
            String deviceID = AndroidUtil.getIMEI(context);
            // 设置sso登录
            // 以";"为分割符
            if (null != user && !TextUtils.isEmpty(user.getPPU())) {
                sb.append(user.getPPU());
                sb.append(";");

                sb.append("uid=");
                sb.append(user.getUid() + "");
                sb.append(";");

                sb.append("isvip=");
                sb.append(user.isVip());
                sb.append(";");
            }

            // phone is sent only in this string, never by setCookie.
            if (null != user && !TextUtils.isEmpty(user.getPhoneNumber())) {
                sb.append("phone=");
                sb.append(user.getPhoneNumber());
                sb.append(";");
            }

            sb.append("Domain=" + DOMAIN + ";");
            sb.append("Path=/;");
            sb.append("Version=1;");

            sb.append("IMEI=");
            sb.append(deviceID);
            sb.append(";");

            sb.append("sign=");
            sb.append(getSign());
            sb.append(";");

            sb.append("source=7;");

            sb.append("token=");
            sb.append(AndroidUtil.getDeviceId(context));
            sb.append(";");

            sb.append("phoneModel=");
            sb.append(AndroidUtil.getDeviceModel());
            sb.append(";");

            sb.append("phoneVersion=");
            sb.append(AndroidUtil.getSystemVersion(context));
            sb.append(";");

            sb.append("appVersion=");
            sb.append(AndroidUtil.getVersionName(context));
            sb.append(";");

            sb.append("phoneIDFV=");
            sb.append(AndroidUtil.getIMEI(context));
            sb.append(";");
            String cityId = SharedPreferencesUtil.getInstance(context).getString("locate_city_id");
            cityId = StringUtils.isBlank(cityId) || StringUtils.isEmpty(cityId) ? "0" : cityId;

            sb.append("locationCityId=").append(cityId).append(";");
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Removes every cookie in the WebView store, not only those for DOMAIN. From API 22 the
     * removal is asynchronous and its callback only prints, while flush is queued separately on
     * AsyncTask's executor.
     */
    public void clearCookie() {
        if (Build.VERSION.SDK_INT > 21) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    System.out.println("--------value");
                }
            });
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    CookieManager.getInstance().flush();
                }
            });
        } else {
            // CookieSyncManager.getInstance here needs createInstance to have run earlier, as it
            // does in setCookie.
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    /** 是否为 cookie 所属的域名或其子域名 */
    public static boolean isOwnHost(String host) {
        // Matches the domain itself and any subdomain: "m.cars.example" is true, but
        // "xcars.example" is false because the dot is required. A null host gives false.
        return host != null && (host.equals(DOMAIN) || host.endsWith("." + DOMAIN));
    }

    public static String getSign() {
        // The uid is wrapped as "cst" + uid + "tsc" and hashed to 32 hex characters.
        return Md5("cst" + User.getInstance().getUid() + "tsc", 32);
    }

    /**
     * Returns the lowercase hex MD5 of plainText: 32 characters, or only the middle 16 (characters
     * 8 to 23) when bit is 16. Any other bit value gives all 32. getBytes uses the platform
     * default charset.
     */
    public static String Md5(String plainText, int bit) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuilder builder = new StringBuilder("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so -1 is lifted to 255 and printed "ff". Values below 16
                // get a leading "0", e.g. 10 becomes "0a", which keeps every byte at two
                // characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    builder.append("0");
                builder.append(Integer.toHexString(i));
            }

            result = builder.toString();

            if (bit == 16) {
                result = builder.toString().substring(8, 24);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holder class: INSTANCE is created once, when Inner is first initialized on the first
     * getInstance call.
     */
    private static class Inner {
        public static final CookieUtil INSTANCE = new CookieUtil();
    }


}
