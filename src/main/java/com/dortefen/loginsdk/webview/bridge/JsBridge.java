package com.dortefen.loginsdk.webview.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.dortefen.loginsdk.activity.IWebPageAction;

import org.json.JSONObject;

/**
 * The native side of a page's bridge: its public methods taking a WNBridgeRequest are what the
 * page may call (LoginH5ProtocolHandler looks them up by name); answers go back to the page's
 * callback function.
 */
public abstract class JsBridge {
    protected WebView mWebView;
    protected IWebPageAction mWebPageAction;
    private boolean mFinished;

    public JsBridge(WebView webView) {
        this.mWebView = webView;
    }

    public void setWebPageAction(IWebPageAction webPageAction) {
        this.mWebPageAction = webPageAction;
    }

    public boolean isFinish() {
        return mFinished;
    }

    /** Calls the page's callback function with the result (as a JSON string). */
    public void callbackToJs(WNBridgeRequest request, String result) {
        if (mFinished || mWebView == null || request == null || TextUtils.isEmpty(request.callbackFunction)) {
            return;
        }
        mWebView.loadUrl("javascript:" + request.callbackFunction + "(" + JSONObject.quote(result) + ")");
    }

    public void onDestroy() {
        mFinished = true;
        mWebView = null;
        mWebPageAction = null;
    }
}
