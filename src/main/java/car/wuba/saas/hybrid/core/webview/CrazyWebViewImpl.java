/*
 * Implements CrazyWebView by delegating to one RealWebview created in the constructor. createdInit
 * records the factory mode and applies the CrazyWebSettingDefault settings to that view. The mode
 * and the usable flag are only stored here, for the pool or factory code to query. Every load
 * method first scrolls the view to the top, then starts the load.
 */
package car.wuba.saas.hybrid.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSettingDefault;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;

import java.util.Map;

public class CrazyWebViewImpl implements CrazyWebView {

    private static final String TAG = "CrazyWebViewImpl";

    RealWebview webView;
    /**
     * Starts true and changes only through setUsable.
     */
    private boolean usable = true;
    /**
     * Stays Powerful until createdInit supplies the factory's mode.
     */
    public WebViewFactory.Mode mMode = WebViewFactory.Mode.Powerful;

    public CrazyWebViewImpl(Context context) {
        this.webView = new RealWebview(context);
    }


    @Override
    public void createdInit(WebViewFactory.Mode mode) {
        mMode = mode;
        CrazyWebSettingDefault.getDefault().setting(webView);
    }

    @Override
    public void onStart() {
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * The message is loaded as a URL; a null or empty map uses the one-argument loadUrl, so no
     * empty header map is sent.
     */
    @Override
    public void sendToJs(String message, Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            webView.loadUrl(message, map);
        } else {
            webView.loadUrl(message);
        }
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Uses RealWebview's canGoBack, so a history that starts with about:blank returns false here
     * instead of navigating back to the blank page.
     */
    @Override
    public boolean goBack() {
        if (canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public RealWebview getRealWebView() {
        return webView;
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public WebViewFactory.Mode getMode() {
        return mMode;
    }

    @Override
    public boolean isUsable() {
        return usable;
    }

    @Override
    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // pageUp(true) jumps to the top of the current content before the new page loads.
        webView.pageUp(true);
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        webView.pageUp(true);
        webView.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        webView.pageUp(true);
        webView.postUrl(url, postData);
    }

    /**
     * Exposes jsObject to page JavaScript under the given name.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setDefaultJavascriptInterfaceName(String JAVASCRIPT_INTERFACE_NAME, JSBridge.JsObject jsObject) {
        webView.addJavascriptInterface(jsObject, JAVASCRIPT_INTERFACE_NAME);
    }
}
