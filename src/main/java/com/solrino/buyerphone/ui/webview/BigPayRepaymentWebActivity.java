/*
 * Shows a repayment web page in an X5WebView, with url, successUrl and title injected from the
 * launching Intent. The toolbar back button, the system back key and the page's JavaScript bridge
 * all go through handleBack. Once the page address contains successUrl, it posts a
 * BigPayRepaymentSuccessEventBean and closes. Otherwise it steps back through web history, or
 * closes when none is left.
 */
package com.solrino.buyerphone.ui.webview;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.BaseActivity;
import com.solrino.buyerphone.bean.BigPayRepaymentSuccessEventBean;
import com.solrino.library.util.X5WebView;
import com.evnero.personalmodule.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 补款页
 */
@Route(path = "/App/BigPayRepayment")
public class BigPayRepaymentWebActivity extends BaseActivity {

    @Autowired
    public String url;
    @Autowired
    public String successUrl;
    @Autowired
    public String title;


    private X5WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate so url, successUrl and title are set before any
        // creation code reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.id_common_web_wv);

        // Appends a " clientsource/3" token to the default user agent so the loaded pages receive
        // it with their requests.
        String userAgent = webView.getSettings().getUserAgentString() + " clientsource/3";
        webView.getSettings().setUserAgentString(userAgent);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning false makes the web view load every link itself.
                return false;
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_common_web_layout;
    }

    @Override
    protected void initToolBar() {
        setMiddleTitle(title);
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    @Override
    protected void onLeftImageClick() {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Matching is by substring, so if successUrl is /pay/done, a page at /pay/done?id=7 also
        // counts as success.
        if (webView.getUrl().contains(successUrl)) {
            //通知打开该页面的页面finish掉
            EventBus.getDefault().post(new BigPayRepaymentSuccessEventBean());
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * evneRoResult sends a page-reported result through handleBack, so it gets the same success
     * check as the back key.
     */
    public class PaymentResultBridge {
        @JavascriptInterface
        public void evneRoResult() {
            //获取app端支付结果
            handleBack();

        }
    }

}
