/*
 * Contract for the loader HBCacheManager holds. interceptRequest answers a WebView request or
 * returns null, hasCache checks a URL, and Factory builds an instance.
 */
package car.wuba.saas.hybrid.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.cache.RealWebResLoader;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;

public interface HBLoader {

    WebResourceResponse interceptRequest(WebView webView, HBWebResourceRequest request);
    RealWebResLoader getRealWebResLoader();
    boolean hasCache(WebView webView, String url);
    interface Factory {
        HBLoader create();
    }
}
