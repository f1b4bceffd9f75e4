package com.dortefen.android.library.hybrid.library.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

/**
 * Hooks of a HybridWebView's page loading. A hook that returns true has handled the event, and the
 * HybridWebView skips its own handling; by default none does, and requests load as they are.
 */
public class HybridWebViewClient {

    public boolean wubaShouldOverrideUrlLoading(HybridWebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        return null;
    }

    public boolean onPageStarted(HybridWebView view, String url, Bitmap favicon) {
        return false;
    }

    public boolean onPageFinished(HybridWebView view, String url) {
        return false;
    }

    public boolean onLoadResource(HybridWebView view, String url) {
        return false;
    }

    public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {
    }
}
