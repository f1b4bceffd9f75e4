/*
 * Forwards WebView chrome events to the hosting HBFragment: progress and title updates go to the
 * fragment's UI, prompt() messages that JSBridge recognises become bridge commands, and uncaught
 * JavaScript errors are passed to registered action implementations and logged through the bridge
 * window manager. File-chooser requests go to HBShowFileListener. alert() and confirm() are
 * answered at once, without any dialog.
 */
package car.wuba.saas.hybrid.webview;

import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.interfaces.IWebChromeClient;
import car.wuba.saas.hybrid.manager.HBActionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HBWebChromeClient extends WebChromeClient {

    private HBFragment wrapper;

    private HBShowFileListener listener;

    private boolean isProgressChanged = false;

    private static String TAG = HBWebChromeClient.class.getSimpleName();


    public HBWebChromeClient(HBFragment wrapper, HBShowFileListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        wrapper.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        wrapper.setTitleText(title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // cancel() closes the alert without showing anything; returning true stops the WebView
        // from showing its own dialog.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Every confirm() in the page resolves as if the user pressed OK.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.d(TAG, "onJsPrompt url=" + url);
        Log.d(TAG, "onJsPrompt message=" + message);
        //在这里判断 message 是否为bridge 方法
        if (message != null && JSBridge.hybridUri(Uri.parse(message))) {
            result.confirm("收到协议请求");
            wrapper.jsBridge.jsCmdReceive(Uri.parse(message));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel logLevel = consoleMessage.messageLevel();
        // Only ERROR-level messages whose text contains "Uncaught" are forwarded; all others go
        // straight to the default handling.
        if (consoleMessage.message().indexOf("Uncaught") != -1 && logLevel.equals(ConsoleMessage.MessageLevel.ERROR)) {
            HashMap actionsImpMap = HBActionManager.getInstance().getActionsImpMap(wrapper.getContext());
            if (actionsImpMap != null) {
                // The raw map's values are tested one by one, and only those implementing
                // IWebChromeClient receive the message.
                for (Map.Entry entry : (Set<Map.Entry>) actionsImpMap.entrySet()) {
                    if (entry.getValue() instanceof IWebChromeClient) {
                        ((IWebChromeClient) entry.getValue()).onConsoleMessage(consoleMessage);
                    }
                }
            }

            Log.d(TAG, "consoleErrorMessage:" + consoleMessage.message());
            wrapper.jsBridge.mHybridWindowManager.addWebMsg("consoleErrorMessage:" + consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }


    /**
     * Not an override of the public API; this signature is the one older WebView versions look up
     * by name for file inputs, so it must stay public and unchanged.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        listener.openFileChooser(valueCallback, acceptType, capture);
    }


    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
