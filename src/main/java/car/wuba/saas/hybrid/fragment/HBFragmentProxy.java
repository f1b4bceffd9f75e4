/*
 * Connects an HBFragment to its WebView callbacks. Each getWebViewClient or getWebChromeClient
 * call builds a new client bound to the fragment. One HBShowFileListener, made in the constructor,
 * is shared by every chrome client and receives the activity and permission results that the
 * fragment forwards.
 */
package car.wuba.saas.hybrid.fragment;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import car.wuba.saas.hybrid.webview.HBShowFileListener;
import car.wuba.saas.hybrid.webview.HBWebChromeClient;
import car.wuba.saas.hybrid.webview.HBWebViewClient;

/**
 * webview代理
 */
public class HBFragmentProxy {

    private HBFragment wrapper;
    /**
     * A single instance, so forwarded results reach the same listener the chrome clients use.
     */
    private HBShowFileListener listener;

    public HBFragmentProxy(HBFragment wrapper) {
        this.wrapper = wrapper;
        listener = new HBShowFileListener(wrapper);
    }


    public WebViewClient getWebViewClient() {
        return new HBWebViewClient(wrapper);
    }

    public WebChromeClient getWebChromeClient() {
        return new HBWebChromeClient(wrapper, listener);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        listener.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
