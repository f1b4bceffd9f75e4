package car.wuba.saas.hybrid.core.webview;

import android.webkit.WebView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;

import java.util.Map;

/**
 * Abstraction over the real WebView so pooled instances can be reused; Client receives page
 * lifecycle callbacks.
 */
public interface CrazyWebView {
    public static interface Client{
        public boolean shouldOverrideUrlLoading(WebView view, String url);
        public void onPageStarted(String url);
        public void onPageFinishedLoading(String url);
        public void onReceivedError(int errorCode, String description, String failingUrl);
        public void onReceivedTitle(WebView webView, String title);
        public void onProgressChanged(WebView webView, int newProgress);

    }

    public void loadUrl(String url);

    public void loadUrl(String url, Map<String, String> extraHeaders);

    public void postUrl(String url, byte[] postData);

    public boolean canGoBack();

    public boolean goBack();

    public String getUrl();

    public void reload();

    public void stopLoading();

    public void destroy();

    public void onStart();

    public void onPause();

    public void onResume();

    /**
     * Called after creation with the pool mode the instance was built for; getMode returns it.
     */
    public void createdInit(WebViewFactory.Mode mode);

    public WebViewFactory.Mode getMode();

    /**
     * The usable flag marks whether a pooled instance may be handed out again.
     */
    public void setUsable(boolean usable);

    public boolean isUsable();

    public RealWebview getRealWebView();

    // js调用java代码回调接口
    public void setDefaultJavascriptInterfaceName(String name, JSBridge.JsObject obj);

    /**
     * Calls the named JavaScript method with the params map as its arguments.
     */
    public void sendToJs(String jsMethod, Map<String, String> params);
}
