package car.wuba.saas.hybrid.core.webview;

import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;

/**
 * Reads and writes the WebViewFactory mode; setMode returns a Mode value.
 */
public interface WebviewModeInterface {
    public WebViewFactory.Mode setMode(WebViewFactory.Mode mode);

    public WebViewFactory.Mode getMode();
}
