/*
 * Exposes initialisation and opening a link with parameter and title-bar flags.
 */
package com.zaldevan.partner.ui.webview.module;

public interface WebViewModule {

    void init();

    void startActivity(String linkUrl, boolean isNeedLocalParam,
                       boolean isShowTitleBar);
}
