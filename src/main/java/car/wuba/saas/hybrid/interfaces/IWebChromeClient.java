package car.wuba.saas.hybrid.interfaces;

import android.webkit.ConsoleMessage;

/**
 * Receives console messages from WebView pages, such as JavaScript logs.
 */
public interface IWebChromeClient {
    void onConsoleMessage(ConsoleMessage consoleMessage);
}
