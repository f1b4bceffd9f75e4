package com.dortefen.xxzl.common.kolkie;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The Java side of the Kolkie JS bridge. A page calls
 * {@code window.KolkieBridge.invoke(plugin, command, data, callbackId)}; the plugin registered
 * under that name handles the command, and its answer goes back to the page as
 * {@code window.Kolkie.onMessage({"name": callbackId, "data": answer})}. The plugins' events go
 * back the same way, under the event's name.
 */
public class BridgeEngine {
    public static final String JS_NAME = "KolkieBridge";

    private final WebView webView;
    private final Map<String, BasePlugin> plugins = new HashMap<>();

    public BridgeEngine(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public void register(String name, BasePlugin plugin) {
        plugins.put(name, plugin);
    }

    @JavascriptInterface
    public String invoke(String plugin, String command, String data, final String callbackId) {
        BasePlugin handler = plugins.get(plugin);
        if (handler == null) {
            return "";
        }
        return handler.handler(command, data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                BridgeMessage message = new BridgeMessage();
                message.setName(callbackId);
                message.setData(answer);
                sendMessage(message, null);
            }
        });
    }

    /** Posts the message to the page; the function, if any, gets what the page's handler returns. */
    public void sendMessage(BridgeMessage message, final CallBackFunction function) {
        final String script = "window.Kolkie && window.Kolkie.onMessage(" + message.toJson() + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, function == null ? null : new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        function.onCallBack(value);
                    }
                });
            }
        });
    }
}
