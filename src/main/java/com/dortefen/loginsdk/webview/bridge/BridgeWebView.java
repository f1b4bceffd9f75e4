package com.dortefen.loginsdk.webview.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view whose client is made by the subclass (createBridgeClient) and set when it is built.
 */
public abstract class BridgeWebView extends WebView {

    /** The client a bridge web view loads its pages through. */
    public static class BridgeClient extends WebViewClient {
    }

    /** The bridge's settings (none beyond the web view's own here). */
    public static class BridgeSettings {
    }

    private final BridgeSettings mBridgeSettings = new BridgeSettings();

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(createBridgeClient());
    }

    public abstract BridgeClient createBridgeClient();

    public BridgeSettings getBridgeSettings() {
        return mBridgeSettings;
    }
}
