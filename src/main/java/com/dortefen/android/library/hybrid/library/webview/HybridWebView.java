/*
 * Hosts a RealWebView inside a vertical pull-to-refresh container whose pull reloads the page. It
 * installs its own chrome client and web view client. Strings with the hybrid scheme reach
 * WebPageLoadCallBack.onHandleJs on the main thread, whether they come from a JS prompt, an
 * intercepted request or the JS interface. Page events go first to an optional
 * HybridWebViewClient, which can stop them, and then to the callback. Many paths call
 * mPageLoadCallBack without a null check, so it must be set before any load, and destory ends the
 * instance's use.
 */
package com.dortefen.android.library.hybrid.library.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import car.wuba.saas.developer.tools.HybridDebugTools;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.R;
import com.dortefen.android.library.common.log.LogUtils;
import com.dortefen.android.library.hybrid.frame.bean.CSTUri;
import com.dortefen.android.library.hybrid.frame.utils.UrlUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.apache.http.util.TextUtils;

public class HybridWebView extends PullToRefreshBase<RealWebView> {

    /**
     * Wraps the web view's settings; it is created in initWebView and shared with
     * SecurityRunnable, which switches JavaScript on or off per URL.
     */
    private RealWebSettting mWebSetting;

    private static final String TAG = HybridWebView.class.getSimpleName();
    /**
     * Any string whose CSTUri scheme equals this is treated as a native command rather than a page
     * to load.
     */
    public static final String HYBRID_SCHEME = "wubacst";
    public static final String[] HYBRID_HOSTARR = {"handlejs", "jumppage"};
    public static final String HYBRID_QUERY_KEY = "query";

    /**
     * Optional; each client callback reads it at call time, so when it is null the default
     * behaviour below applies.
     */
    private HybridWebViewClient mHybridWebViewClient;

    protected LinearLayout mWebViewLayout;
    public RealWebView mWebView;
    private UrlUtil mUrlFormatter;
    /**
     * Handler on the main looper, so every runnable posted here runs on the UI thread; destory
     * clears and nulls it.
     */
    private Handler mDelivery;
    private boolean mShowLoadingView;
    private Activity ac;
    /**
     * Taken from the context in init or from setWebLoadPageListener; page events, loadUrl and
     * interception call it unguarded.
     */
    private WebPageLoadCallBack mPageLoadCallBack;
    /**
     * External chrome client that is notified first by MyWebChromeClient; its return values are
     * ignored and the built-in handling always follows.
     */
    private WebChromeClient webChromeClient;
    private OnShowFileListener onShowFileListener;

    /**
     * Each constructor calls init after super(); initWebView dereferences mWebView, which
     * createRefreshableView assigns, and since mWebView has no field initializer a value set
     * during super() is kept.
     */
    public HybridWebView(Context context) {
        super(context);
        init(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HybridWebView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public HybridWebView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init(context);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RealWebView createRefreshableView(Context context, AttributeSet attrs) {
        mWebView = createRealWebView(context);
        mWebView.setId(R.id.webview);
        setGravity(2);
        return mWebView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        float exactContentHeight = (float)Math.floor(mRefreshableView.getContentHeight()
                * mRefreshableView.getScale());
        return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pull-down is allowed only at the exact top of the page.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        // Restores the web view's back/forward history along with the base container's state.
        mRefreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        // Saves the web view's history into the same bundle the base class writes, so a restore
        // brings both back.
        mRefreshableView.saveState(saveState);
    }

    private void init(Context context) {
        if (context instanceof WebPageLoadCallBack) {
            mPageLoadCallBack = (WebPageLoadCallBack) context;
        }
        mDelivery = new Handler(Looper.getMainLooper());
        mUrlFormatter = new UrlUtil(getContext());
        initWebView(context);
    }

    /**
     * Static and stateless, so it keeps no reference to any instance; it reloads the page, and
     * onProgressChanged ends the refresh state when progress reaches 100.
     */
    private static final OnRefreshListener<RealWebView> defaultOnRefreshListener = new OnRefreshListener<RealWebView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<RealWebView> base) {
            base.getRefreshableView().reload();
        }
    };

    /**
     * The chrome client and web view client are installed before the default settings are applied,
     * and the settings wrapper exists before any load can post SecurityRunnable.
     */
    private void initWebView(Context context) {
        setOnRefreshListener(defaultOnRefreshListener);

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebSetting = new RealWebSettting(mWebView.getSettings());
        setDefaultClient();
        mWebSetting.setDefaultSetting();
        mWebSetting.setHighRenderPriority();
    }

    private RealWebView createRealWebView(Context context) {
        return new RealWebView(context);
    }

    /**
     * Only stores the client; the installed WebViewClient reads the field on each event, so it can
     * be set or replaced at any time.
     */
    public void setWubaWebViewClient(HybridWebViewClient webViewClient) {
        Log.d(TAG, "setWubaWebViewClient");
        mHybridWebViewClient = webViewClient;
    }



    /**
     * Does not replace the installed MyWebChromeClient; it only sets the delegate that
     * MyWebChromeClient notifies.
     */
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setWebLoadPageListener(WebPageLoadCallBack webPageLoadCallBack) {
        this.mPageLoadCallBack = webPageLoadCallBack;
    }

    public void setOnShowFileListener(OnShowFileListener onShowFileListener) {
        this.onShowFileListener = onShowFileListener;
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Whatever the delegate does, the result is cancelled and true is returned, so the
            // WebView shows no alert dialog of its own.
            if (webChromeClient != null)
                webChromeClient.onJsAlert(view, url, message, result);
            Log.d("hxin000", "onJsAlert url=" + url);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (webChromeClient != null)
                webChromeClient.onJsConfirm(view, url, message, result);
            Log.d("hxin000", "onJsConfirm url=" + url);
            // Confirm is always accepted, so the page's confirm() returns true without asking the
            // user.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (webChromeClient != null)
                webChromeClient.onJsPrompt(view, url, message, defaultValue, result);
            Log.d("hxin000", "onJsPrompt url=" + url);
            Log.d("hxin000", "onJsPrompt message=" + message);
            // A prompt carrying a hybrid-scheme string is answered at once with a fixed reply and
            // posted to the main thread for onHandleJs; any other prompt gets the default
            // handling.
            if (!TextUtils.isEmpty(message) && HybridWebView.hasHybridScheme(message)) {
                result.confirm("收到协议请求");
                // 通过onJsPrompt来调用
                // 在H5写一个prompt方法，通过拦截prompt来进行回调处理
                mDelivery.post(new HandleJs(message, mPageLoadCallBack));
                return true; // 拦截
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // 收到js的错误
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (webChromeClient != null)
                webChromeClient.onConsoleMessage(consoleMessage);

            // Reports a JS error to the callback, with code 0, only when debug tools are open, the
            // message contains "Uncaught" and the level is ERROR.
            if (HybridDebugTools.getInstance().isOpen()
                    && consoleMessage.message().indexOf("Uncaught") != -1
                    && consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                // 开启了hybrid调试
                // 捕获到js错误
                mPageLoadCallBack.onWebPageError(0, consoleMessage.message());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webChromeClient != null)
                webChromeClient.onReceivedTitle(view, title);
            // Called without a null check, so a missing callback fails here on every page title.
            mPageLoadCallBack.onReceivedTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webChromeClient != null)
                webChromeClient.onProgressChanged(view, newProgress);
            // Only the 100 value ends the refresh indicator started by a pull.
            if (newProgress == 100) {// 加载完成时结束刷新状态
                onRefreshComplete();
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (onShowFileListener != null) {
                onShowFileListener.openFileChooser(uploadFile, acceptType, capture);
            } else {
                uploadFile.onReceiveValue(null);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (onShowFileListener != null) {
                return onShowFileListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }
    }

    public interface OnShowFileListener {
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    private void setDefaultClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            private static final String TAG = "WebViewClient";
            // Start time of the last onPageStarted, used only to log how long the page took to
            // finish.
            private long currentTime = 0L;

            // The JavaScript setting is adjusted for the new URL before the optional client
            // decides; returning false lets the WebView load it itself.
            public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading : " + uri);
                securitySettings(webView, uri);
                if (mHybridWebViewClient != null) {
                    return mHybridWebViewClient.wubaShouldOverrideUrlLoading(HybridWebView.this, uri);
                }
                return false;
            }

            // Only main-frame requests change the JavaScript setting, so sub-resources such as
            // images or scripts do not toggle it; every request then goes to the string overload.
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    if (request.isForMainFrame()) {
                        securitySettings(view, request.getUrl().toString());
                    }
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }
                return null;
            }

            // This runs off the UI thread, which is why hybrid commands go through mDelivery. Any
            // exception is swallowed and null is returned, so the WebView loads the request from
            // the network.
            public WebResourceResponse shouldInterceptRequest(WebView webView, String uri) {
                try {
                    LogUtils.d(TAG, "shouldInterceptRequest : " + uri + ", " + mWebView.getHtmlUrl());
                    LogUtils.d("hxin5", "shouldInterceptRequest in Thread:" + Thread.currentThread().getName());
                    // Returning null after posting lets the request continue normally; the command
                    // itself goes to onHandleJs.
                    if (HybridWebView.hasHybridScheme(uri)) {
                        Log.d("hxin000", "shouldInterceptRequest url=" + uri);
                        mDelivery.post(new HandleJs(uri, mPageLoadCallBack));
                        return null;
                    } else if (mWebView.getHtmlUrl().toString().equals(uri)) {
                        WebResourceResponse cache = mPageLoadCallBack.onWebPageReadCache(uri);
                        if (cache == null) {
                            LogUtils.d(TAG, "shouldInterceptRequest -- HtmlCache is Null");
                        }
                        return cache;
                    } else {
                        if (mHybridWebViewClient != null) {
                            // For matching URLs onWebPageReadHeader is called only for its side
                            // effects; the returned map is not used here.
                            if (uri.contains("saasapi.example")) {
                                mPageLoadCallBack.onWebPageReadHeader(uri);
                            }
                            return mHybridWebViewClient.shouldInterceptRequest(HybridWebView.this, uri);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return null;
            }

            // The timestamp is always recorded, but a client returning true suppresses
            // onWebPageStart.
            public void onPageStarted(WebView webView, String uri, Bitmap favicon) {
                currentTime = System.currentTimeMillis();
                if (mHybridWebViewClient != null
                        && mHybridWebViewClient.onPageStarted(HybridWebView.this, uri, favicon)) {
                    return;
                }
                LogUtils.d("hxin8", "url:" + uri);
                mPageLoadCallBack.onWebPageStart();
            }

            // An empty back/forward list is treated as nothing having been shown, and then neither
            // the client nor the callback is told the page finished.
            public void onPageFinished(WebView webView, String uri) {
                long time = System.currentTimeMillis() - currentTime;
                LogUtils.d("hxin10", "加载模板时间:" + time);
                int backForwardCount = mWebView.copyBackForwardList().getSize();
                if (mWebView != null && backForwardCount < 1) {
                    LogUtils.e(TAG, "size:" + backForwardCount
                                    + " onPageFinished : content can not be displayed !! url: "
                                    + uri);
                    return;
                }
                if (mHybridWebViewClient != null
                        && mHybridWebViewClient.onPageFinished(HybridWebView.this, uri)) {
                    return;
                }
                mPageLoadCallBack.onWebPageFinish();
            }


            // Only notifies the optional client; nothing follows, so its return value changes
            // nothing.
            public void onLoadResource(WebView webView, String s) {
                if (mHybridWebViewClient != null
                        && mHybridWebViewClient.onLoadResource(HybridWebView.this, s)) {
                    return;
                }

            }


            // The callback hears of the error first, then the client, with code, description and
            // failing URL.
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                LogUtils.d("hxin4", "failingUrl:" + s1 + " description:" + s);
                mPageLoadCallBack.onWebPageError(i, s);
                if (mHybridWebViewClient != null) {
                    mHybridWebViewClient.onReceivedError(HybridWebView.this, i, s, s1);
                }
            }

            // The message starts from the primary SSL error. When the "SHOW_SSL_ALERT" preference
            // is true, which is the default when it is unset, a dialog is shown whose two buttons
            // both cancel the load. Otherwise the base WebViewClient handles it, and its default
            // also cancels.
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                Log.d("hxin4", "onReceivedSslError:" + error.getPrimaryError());

                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext(),
                        R.style.Theme_AppCompat_Light_Dialog_Alert);
                String message = "";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        message += "没有有效的证书,";
                        break;
                    case SslError.SSL_EXPIRED:
                        message += "证书已经过期,";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message += "证书的主机名不匹配,";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message += "不受信任的证书颁发机构,";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message += "证书的日期无效,";
                        break;
                    default:
                        message += "发生一个证书错误,";
                        break;
                }
                if (SharedPreferencesUtil.getInstance(webView.getContext()).getBoolean("SHOW_SSL_ALERT", true)) {
                    message += "该网页不会被加载。";
                    builder.setTitle("该网页证书未识别");
                    builder.setMessage(message);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }

                    });
                    builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }

                    });
                    builder.create().show();
                } else {
                    super.onReceivedSslError(webView, handler, error);
                }
            }


        });
    }

    /**
     * Posted to the web view so the setting changes on the UI thread even when called from the
     * interception thread; it therefore takes effect after the current call returns.
     */
    public void securitySettings(WebView webView, String uri) {
        webView.post(new SecurityRunnable(mWebSetting, uri));
    }

    private static class SecurityRunnable implements Runnable {
        RealWebSettting mWebSetting;
        String url;

        public SecurityRunnable(RealWebSettting realWebSetting, String url) {
            this.mWebSetting = realWebSetting;
            this.url = url;
        }


        @Override
        public void run() {
            Log.d("hxin222", "shouldInterceptRequest in Thread:" + Thread.currentThread().getName());
            // 本地文件页面禁用 JavaScript
            if (url.startsWith("file://")) {
                mWebSetting.setJavaScriptEnabled(false);
            } else {
                mWebSetting.setJavaScriptEnabled(true);

            }
        }

    }

    /**
     * Parse failures are caught and reported as false, so any string CSTUri cannot parse is
     * treated as an ordinary URL.
     */
    private static boolean hasHybridScheme(String uri) {
        try {
            CSTUri cstUri = new CSTUri(uri);
            if (HYBRID_SCHEME.equals(cstUri.getScheme()))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setDefaultJavascriptInterfaceName(String name) {
        mWebView.addJavascriptInterface(new JsObject(this), name);
    }

    private static class JsObject {
        private static final String TAG = "JsObject";
        /**
         * Weak reference, so the object exposed to JavaScript does not keep this view alive.
         */
        private WeakReference<HybridWebView> mRef;

        public JsObject(HybridWebView wbv) {
            this.mRef = new WeakReference<HybridWebView>(wbv);
        }

        @JavascriptInterface
        public void cstJsToNative(final String jsMethoud) {
            if (mRef == null || mRef.get() == null)
                return;

            if (TextUtils.isEmpty(jsMethoud))
                return;
            if (HybridWebView.hasHybridScheme(jsMethoud)) {
                Log.d(TAG, "cstJsToNative : " + jsMethoud);
                mRef.get().mDelivery.post(new HandleJs(jsMethoud, mRef.get().mPageLoadCallBack));
            }

        }
    }

    static class HandleJs implements Runnable {
        public String url;
        /**
         * Captured when the command is posted, so a callback set later does not receive commands
         * already queued.
         */
        private WebPageLoadCallBack cb;

        public HandleJs(String url, WebPageLoadCallBack cb) {
            this.url = url;
            this.cb = cb;
        }

        @Override
        public void run() {
            cb.onHandleJs(url);
        }
    }


    /**
     * uri 网络请求的协议
     * showLoadingView 是否显示默认的loading
     */
    public void loadUrl(CSTUri uri) {
        loadUrl(uri, true);
    }

    /**
     * When onWebPageLoadUrl returns false the URI is passed through UrlUtil.formatUrl; true keeps
     * it unchanged. The stored URL is what the interceptor matches for the cache, and request
     * headers come from onWebPageReadHeader. Load exceptions are only logged.
     */
    public void loadUrl(CSTUri uri, boolean showLoadingView) {
        mShowLoadingView = showLoadingView;
        if (!mPageLoadCallBack.onWebPageLoadUrl(uri.toString())) {
            uri = mUrlFormatter.formatUrl(uri);
        }
        LogUtils.d(TAG, "loadUrl url=" + uri.toString() + ", showLoadingView = " + showLoadingView);
        mWebView.setHtmlUrl(uri);
        mWebView.pageUp(true);
        try {
            mWebView.loadUrl(uri.toString(),
                    mPageLoadCallBack.onWebPageReadHeader(uri.toString()));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }

    /**
     * Unlike loadUrl this checks the callback first. The query is stripped from the URL, and
     * header entries become URL-encoded form fields followed by the original query. For example,
     * headers {a:1,b:2} and query "x=3" give "a=1&b=2&x=3"; with no query the body ends in "&".
     * Field order follows the map's iteration order.
     */
    public void postUrl(CSTUri uri, boolean showLoadingView) {
        assertConfigWebPageLoadCallBack();
        if (!mPageLoadCallBack.onWebPageLoadUrl(uri.toString())) {
            uri = mUrlFormatter.formatUrl(uri);
        }
        mWebView.setHtmlUrl(uri);
        mWebView.pageUp(true);
        try {
            String url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            StringBuilder builder = new StringBuilder();
            // Headers are looked up with the query-free URL, whereas loadUrl passes the full URI.
            for (Map.Entry<String, String> entry : mPageLoadCallBack.onWebPageReadHeader(url).entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                builder.append("=");
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                builder.append("&");
            }
            String query = uri.getQuery();
            String postData = builder.toString() + (query == null ? "" : query);
            mWebView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }

    private void assertConfigWebPageLoadCallBack() {
        // Thrown unchecked, so postUrl fails immediately when no callback was set.
        if (mPageLoadCallBack == null)
            throw new RuntimeException("You must set the WebPageLoadCallBack");
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {

    }


    /**
     * onWebPageLoadUrl decides whether formatting is skipped; onWebPageReadHeader supplies headers
     * for loadUrl and form fields for postUrl; onWebPageReadCache may return null to fall back to
     * the network; onHandleJs receives raw hybrid-scheme strings on the main thread.
     */
    public interface WebPageLoadCallBack {
        boolean onWebPageLoadUrl(String uri);

        Map<String, String> onWebPageReadHeader(String uri);

        WebResourceResponse onWebPageReadCache(String uri);

        void onWebPageStart();

        void onWebPageFinish();

        void onWebPageTimeOut();

        void onWebPageError(int i, String s);

        void onReceivedTitle(String title);

        void onHandleJs(String jsMethoud);

        void onPostTrack(String action);


    }


    /**
     * 给H5发送命令
     */
    public void sendCmdToJs(String actionName, String s) {
        // s is inserted unquoted as the JS argument, so it must already be valid JavaScript. For
        // example, ("onResult", "{\"a\":1}") becomes javascript:onResult({"a":1}), and a null s
        // becomes onResult(null). The command is posted because WebView calls must run on the UI
        // thread.
        if (TextUtils.isEmpty(actionName))
            return;
        if (mDelivery == null || mWebView == null)
            return;
        String cmd = "javascript:" + actionName + "(" + s + ")";
        mDelivery.post(new HandlerRunnable(mWebView, cmd));

    }

    private static class HandlerRunnable implements Runnable {
        /**
         * Weak reference, so queued commands do not keep a destroyed web view alive; they are
         * skipped once it is collected.
         */
        WeakReference<RealWebView> mWebView;
        String resp;

        public HandlerRunnable(RealWebView mWebView, String resp) {
            this.mWebView = new WeakReference<RealWebView>(mWebView);
            this.resp = resp;
        }

        @Override
        public void run() {
            try {
                if (mWebView != null && mWebView.get() != null) {
                    mWebView.get().loadUrl(resp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The cache is cleared only below KITKAT. The view is detached from its parent before
     * destroy(), and pending handler work is removed so queued commands or HandleJs runs do not
     * fire afterwards. Both fields are nulled so a later sendCmdToJs returns early. Any exception
     * is logged and teardown stops at that step.
     */
    public void destory() {
        try {
            if (mWebView != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // KITKAT
                    mWebView.clearCache(false);
                }
                mWebView.freeMemory();
            }
            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }

            if (mDelivery != null) {
                mDelivery.removeCallbacksAndMessages(null);
                mDelivery = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }

    }

    public void clearCookie(WebView webView) {
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws.
        // Only session cookies are removed; persistent cookies stay, and the sync writes the
        // change out.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie(); // 移除
        CookieSyncManager.getInstance().sync(); // 同步
    }

}
