package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * Stand-in for the X5 (Tencent TBS) WebChromeClient, which no registry serves: the callbacks the
 * app overrides; the stand-in WebView hands them on from the system chrome client.
 */
public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }
}
