package car.wuba.saas.hybrid.bridge;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;

/**
 * Gives a bridge access to both the hybrid window manager and the CrazyWebView it sends to.
 */
public interface JSBridgeSender {
    public HybridWindowManager getHybridWindowManager();

    public CrazyWebView getCrazyWebView();

}
