package com.dortefen.loginsdk.webview;

import android.webkit.WebView;

import com.dortefen.loginsdk.webview.bridge.JsBridge;
import com.dortefen.loginsdk.webview.bridge.WNBridgeRequest;

import org.json.JSONObject;

/**
 * The login SDK's page bridge: a passport page sets its screen's title and loading state.
 */
public class LoginWebBridge extends JsBridge {

    public LoginWebBridge(WebView webView) {
        super(webView);
    }

    /** params: {"title": "..."} */
    public String setTitle(WNBridgeRequest request) throws Exception {
        if (mWebPageAction != null) {
            mWebPageAction.setActivityTitle(new JSONObject(request.methodParams).optString("title"));
        }
        return null;
    }

    /** params: {"show": true|false} */
    public String loading(WNBridgeRequest request) throws Exception {
        if (mWebPageAction != null) {
            if (new JSONObject(request.methodParams).optBoolean("show")) {
                mWebPageAction.onLoading();
            } else {
                mWebPageAction.onLoadFinished();
            }
        }
        return null;
    }
}
