package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 (Tencent TBS) WebViewClient: the callbacks the app overrides.
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view,
                                            com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedSslError(WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                   com.tencent.smtt.export.external.interfaces.SslError error) {
        handler.cancel();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }
}
