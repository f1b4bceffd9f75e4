/*
 * Shows a single page in a WebView. The page address, toolbar title, back behaviour and one
 * intercepted address all come from routing extras. onCreate fills the fields first, then sets up
 * the views, settings and clients, registers a JavaScript bridge and loads the url. The WebView
 * client handles the intercepted address, tel: links, main-frame errors and SSL failures. The
 * chrome client drives the progress bar and can supply the title. The toolbar back button and the
 * hardware Back key both go through goBack, which chooses between page history and closing the
 * screen.
 */
package com.solrino.base.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.R;

/**
 * 常用的WebView统一页面
 */
@Route(path = "/Base/CommonWebViewActivity")
public class BaseWebViewActivity extends BaseActivity {
    /**
     * Sub-folder under the app's private files directory, used as the database and app cache path.
     */
    private static final String webCacheDir = "/webcache";
    protected WebView mWebView;
    private ProgressBar progressBar;
    private ViewGroup noNetLayout;
    @Autowired
    public String title;//title 字符串
    @Autowired
    public String url;//url地址
    @Autowired
    public boolean canGoBack;//标记能否点击back按钮
    @Autowired
    public String interceptUrl;//拦截地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fills the routed fields before any later step reads them. initWebView, loadUrl and
        // initToolBar all use url, title or canGoBack.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initWebView();
        addJsBridge();
        loadUrl();
    }

    private void addJsBridge() {
        // Page scripts reach the bridge as the global object Js2Android. Only methods marked
        // @JavascriptInterface are callable from it.
        mWebView.addJavascriptInterface(new JsBridge(), "Js2Android");
    }

    public class JsBridge {
        @JavascriptInterface
        public void posDeviceApply() {
            // Called from page JavaScript; opens the routed screen "/Pos/ApplyInfo" with no
            // extras.
            ARouter.getInstance().build("/Pos/ApplyInfo").navigation();
        }

    }

    /**
     * 加载url资源
     */
    private void loadUrl() {
        // Loads whatever url arrived in the extras; nothing here checks it first.
        mWebView.loadUrl(url);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.id_webview);
        progressBar = (ProgressBar) findViewById(R.id.id_progressBar);
        noNetLayout = (ViewGroup) findViewById(R.id.id_no_net_layout);
        // Tapping the error layout is the retry path; see onNoNetClick.
        noNetLayout.setOnClickListener(this::onNoNetClick);
        configureWebSettings();
        bindWebClients();
    }

    /**
     * 无网络点击事件处理
     */
    private void onNoNetClick(View view) {
        // Hides the error layout first so the reload starts visible. onReceivedError shows it
        // again if the main frame fails once more.
        noNetLayout.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }

    private void bindWebClients() {
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    /**
     * 配置Websettings
     */
    private void configureWebSettings() {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(true);

        // Appends a marker to the stock user agent so pages can tell they run inside this app.
        ws.setUserAgentString(ws.getUserAgentString() + " clientsource/3");

        // Every load goes to the network, which is why a retry after an error actually refetches
        // the page.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);

        // Resolves to the app's files directory plus "/webcache"; the database and app cache share
        // this folder.
        String cacheDir = this.getFilesDir().getAbsolutePath() + BaseWebViewActivity.webCacheDir;
        ws.setDatabasePath(cacheDir);

        ws.setAppCachePath(cacheDir);
        // 1024 * 1024 * 800 = 838,860,800 bytes (800 MiB), still within int range. The app cache
        // itself is switched off two lines below.
        ws.setAppCacheMaxSize(1024 * 1024 * 800);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop onward, an https page may load some http content in compatibility mode
            // instead of blocking all of it.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    //===============================WebView====================================
    /**
     * 专门处理web当中一些请求和界面跳转操作
     */
    WebViewClient webViewClient = new WebViewClient() {
        // Returning true means this activity handles the address and the WebView does not
        // navigate.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // This is a substring match, not an equality check. For example, interceptUrl
            // "/pay/done" catches any address containing "/pay/done?id=1". The check is skipped
            // when interceptUrl is null or empty.
            if (!TextUtils.isEmpty(interceptUrl) && urlString.contains(interceptUrl)) {
                onInterceptUrl();
                return true;
            } else if (urlString.startsWith("tel:")) {
                Uri uri = Uri.parse(urlString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // All other addresses get the default handling.
            return super.shouldOverrideUrlLoading(view, urlString);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors in sub-resources such as images or scripts are ignored; only a failed
            // top-level page shows the error layout.
            if (request.isForMainFrame()) {
                noNetLayout.setVisibility(View.VISIBLE);
            }
        }

        // Cancelling leaves the page unloaded. This method does not show the error layout.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载
            handler.cancel();
        }
    };

    /**
     * 处理javaScript的对话框，站点图标，标题，浏览进度等回调处理
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An explicit title from the extras always wins; the page title is used only when none
            // was passed.
            super.onReceivedTitle(view, title);
            //未传入title时使用网页标题
            if (TextUtils.isEmpty(BaseWebViewActivity.this.title)) {
                setMiddleTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again and updates it, so it reappears
            // on each new load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.base_webview_layout;
    }

    @Override
    protected void initToolBar() {
        // May set a null title here; onReceivedTitle fills it in later from the page.
        setMiddleTitle(title);
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    @Override
    protected void onLeftImageClick() {
        // The toolbar's left image follows the same rule as the hardware Back key.
        goBack();
    }

    /**
     * 拦截返回键监听Back键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Back key is always consumed here, so the default Back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在 WebView 中返回上一个网页
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据canGoBack决定网页后退还是关闭页面
     */
    private void goBack() {
        // With canGoBack false the screen closes at once. With it true, each press steps back one
        // page, and the screen closes only when no history is left.
        if (canGoBack) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 拦截url所作的操作
     */
    protected void onInterceptUrl() {
    }

}
