package car.wuba.saas.hybrid.core.webview.config.cookie;

import android.content.Context;
import android.webkit.WebView;

/**
 * {@TODO 设置CookieManager}
 */
public interface WebCookieSetting {
    /**
     * Applies cookie settings for url to the given WebView before it loads.
     */
    void toSetting(Context context, WebView mWebView, String url);
}
