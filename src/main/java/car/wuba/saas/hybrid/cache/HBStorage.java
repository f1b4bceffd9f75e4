package car.wuba.saas.hybrid.cache;

import android.webkit.WebView;

/**
 * Stores the page at url for the given WebView; the boolean reports whether storing succeeded.
 */
public interface HBStorage {

    boolean store(WebView mWebView, String url);

    interface Factory {
        HBStorage create();
    }
}
