package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 (Tencent TBS) CookieManager, which no registry serves: the system cookie store under the X5
 * name, with the calls the app makes.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
