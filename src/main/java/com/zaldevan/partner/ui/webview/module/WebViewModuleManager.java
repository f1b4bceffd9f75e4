/*
 * Starts a web view activity for a URL with two display flags.
 */
package com.zaldevan.partner.ui.webview.module;

public interface WebViewModuleManager {

    void startWebViewActivity(String url, boolean showTitleBar, boolean disablePullToRefresh);
}
