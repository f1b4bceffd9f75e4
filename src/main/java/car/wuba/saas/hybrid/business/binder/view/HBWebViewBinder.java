/*
 * A HybridBinder holding the HBWebView passed to its constructor; its update callback does nothing
 * with the type and tag.
 */
package car.wuba.saas.hybrid.business.binder.view;

import car.wuba.saas.hybrid.business.HybridBinder;
import car.wuba.saas.hybrid.webview.HBWebView;

public class HBWebViewBinder implements HybridBinder {
    private HBWebView webView;

    public HBWebViewBinder(HBWebView webView){
        this.webView = webView;
    }

    @Override
    public void updateWithHybrid(String type, String tag) {

    }
}
