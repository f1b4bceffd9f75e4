package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 (Tencent TBS) WebViewClient: the callbacks the app overrides.
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
