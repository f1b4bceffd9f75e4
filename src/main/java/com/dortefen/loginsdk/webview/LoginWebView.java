/*
 * Sets up a BridgeWebView for the login screens, applying JavaScript, storage, cache and
 * file-access settings in its constructor. createBridgeClient builds the WebViewCallback and keeps
 * it in webBridge. The three public setters hand the loading view, H5 protocol handler and
 * callback to that object, so they work only after createBridgeClient has run.
 */
package com.dortefen.loginsdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.webview.bridge.BridgeWebView;
import com.dortefen.loginsdk.webview.bridge.BridgeWebView.BridgeClient;
import com.dortefen.loginsdk.webview.bridge.BridgeWebView.BridgeSettings;

/**
 * <p/>
 * Description 登录使用的webView，处理共同设置
 * <p/>
 */
public class LoginWebView extends BridgeWebView {

    private WebViewCallback webBridge;

    public LoginWebView(Context context) {
        this(context, null);
    }

    public LoginWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    /**
     * Keeps the client it returns so the setters below can reach the same instance.
     */
    @Override
    public BridgeClient createBridgeClient() {
        webBridge = new WebViewCallback();
        return webBridge;
    }

    @Override
    public BridgeSettings getBridgeSettings() {
        return super.getBridgeSettings();
    }

    /**
     * 初始化webView各种设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {

        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowContentAccess(true);
        // Below API 18, plugins are turned on and WebView password saving is turned off.
        if (Build.VERSION.SDK_INT < 18) {
            webSetting.setPluginState(WebSettings.PluginState.ON);
            webSetting.setSavePassword(false);
        }

        // From Lollipop on, secure pages may load some insecure content in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Pages from file URLs may read neither other file URLs nor content from other origins.
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        // Local files may still be opened directly by the WebView itself.
        webSetting.setAllowFileAccess(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAppCacheEnabled(true);
        // Resources are always requested from the network and never taken from the cache, even
        // with the app cache enabled.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        // Removes the JavaScript interfaces with these names from this WebView, so pages cannot
        // call them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

    }

    public void setRequestLoadingView(RequestLoadingView requestLoadingView) {
        webBridge.setLoadingView(requestLoadingView);
    }

    public void setH5ProtocolHandler(com.dortefen.loginsdk.external.LoginH5ProtocolHandler handler) {
        webBridge.setH5ProtocolHandler(handler);
    }

    public void setWebCallback(WebViewCallback.Callback2 callback) {
        webBridge.setCallback(callback);
    }

}
