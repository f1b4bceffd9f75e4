/*
 * Wraps one WebSettings object and configures it: setDefaultSetting applies a fixed set of
 * defaults, and the other methods change single options afterwards. A call made after
 * setDefaultSetting overrides the value it set; for example, enableAppCache adds a cache-first
 * mode on top of the cache it enabled.
 */
package com.dortefen.android.library.hybrid.library.webview;

import android.os.Build;
import android.webkit.WebSettings;

/**
 * Real WebView Setting,
 */
public class RealWebSettting {
    /**
     * 可见WebView内容
     */
    public static final boolean IS_WEBVIEW_CONTENT_DEBUGGABLE = true;

    private final WebSettings mWebSettings;

    public RealWebSettting(WebSettings webSettings) {
        mWebSettings = webSettings;
    }

    public void setDefaultSetting() {
        //设置支持javascript
        try {
            // Exceptions from enabling JavaScript are caught and ignored, so the remaining
            // settings are still applied.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {
        }

        //设置大视窗
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // These setters are called only on API levels that provide them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setAllowContentAccess(true);
        }
        //设置自带密码
        mWebSettings.setSavePassword(false);
        //设置插件支持
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        //设置appcache支持
        mWebSettings.setAppCacheEnabled(true);
        //设置地理位置支持
        mWebSettings.setGeolocationEnabled(true);
        //设置不支持文件
        mWebSettings.setAllowFileAccess(false);
        // File-URL access is turned off here as well, on the API levels that offer it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //设置dom存储支持
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDatabasePath("data/data/com.dortefen/databases/");

        mWebSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The token is appended on every call, so calling setDefaultSetting twice adds it twice.
        appendUserAgent("58cheshangtong_android");
    }

    public void setJavaScriptEnabled(boolean enable) {
        mWebSettings.setJavaScriptEnabled(enable);
    }

    public void setHighRenderPriority() {
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    public void enableAppCache() {
        mWebSettings.setAppCacheEnabled(true);
        // Cached content is used whenever it exists, even if expired; the network is used only
        // when nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public void enableZoomSurpport() {
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
    }

    /**
     * Adds "; " and the value to the current string, e.g. "UA" plus "x" becomes "UA; x". Repeated
     * calls keep adding to it.
     */
    public void appendUserAgent(String value) {
        String oldUserAgent = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(oldUserAgent + "; " + value);
    }
}
