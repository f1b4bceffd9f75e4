package car.wuba.saas.hybrid.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.cache.RealWebResLoader;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;

/**
 * Intercepts WebView resource requests so they can be served from cache; the Factory lets each
 * caller get its own loader.
 */
public interface HBLoader {

    RealWebResLoader getRealWebResLoader();

    WebResourceResponse interceptRequest(WebView view, HBWebResourceRequest request, HBFragment hbFragment);

    /**
     * Checks the given LRU cache wrapper for the url without loading it.
     */
    boolean hasCache(WebView view, String url, WebResLRUCacheWrapper resLRUCache);

    interface Factory {
        HBLoader create();
    }
}
