package com.dortefen.loginsdk.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dortefen.loginsdk.external.LoginH5ProtocolHandler;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.webview.bridge.BridgeWebView;

/**
 * The login web view's client: shows loading while a page loads, hands passport:// links to the
 * page's protocol handler, and tells the screen how the load ended.
 */
public class WebViewCallback extends BridgeWebView.BridgeClient {

    /** The screen that hears how a page load ended. */
    public interface Callback2 {
        void dispatchError();

        void dispatchFinish(boolean hasError);
    }

    private RequestLoadingView mLoadingView;
    private Callback2 mCallback;
    private LoginH5ProtocolHandler mProtocolHandler;
    private boolean mHasError;

    public void setLoadingView(RequestLoadingView loadingView) {
        this.mLoadingView = loadingView;
    }

    public void setCallback(Callback2 callback) {
        this.mCallback = callback;
    }

    public void setH5ProtocolHandler(LoginH5ProtocolHandler handler) {
        this.mProtocolHandler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mProtocolHandler != null && mProtocolHandler.handleHybridRequest(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mHasError = false;
        if (mLoadingView != null) {
            mLoadingView.stateToLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mLoadingView != null) {
            mLoadingView.stateToNormal();
        }
        if (mCallback != null) {
            mCallback.dispatchFinish(mHasError);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request == null || request.isForMainFrame()) {
            mHasError = true;
            if (mCallback != null) {
                mCallback.dispatchError();
            }
        }
    }
}
