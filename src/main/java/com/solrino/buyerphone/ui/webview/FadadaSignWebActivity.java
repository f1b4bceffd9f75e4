/*
 * Shows a contract-signing web page in an X5WebView, with url, title and follow-up values injected
 * from the launching Intent. A custom WebViewClient watches navigations. When one targets exactly
 * resultUrl, navigateToResult posts FinishBigPayEvent, opens UiBigPayResult with up_order_sn and
 * lastReplayDate, and closes this screen. Until then, back steps through page history and closes
 * the screen once none is left.
 */
package com.solrino.buyerphone.ui.webview;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.BaseActivity;
import com.solrino.buyerphone.bean.FinishBigPayEvent;
import com.solrino.buyerphone.ui.UiBigPayResult;
import com.solrino.library.util.X5WebView;
import com.evnero.personalmodule.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 大定签署合同页
 */
@Route(path = "/App/FadadaSign")
public class FadadaSignWebActivity extends BaseActivity {

    @Autowired
    public String url;
    @Autowired
    public String resultUrl;
    @Autowired
    public String title;
    @Autowired
    public String lastReplayDate;
    @Autowired
    public String up_order_sn;

    private X5WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate so url and title are filled before creation code reads
        // them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.id_common_web_wv);

        String userAgent = webView.getSettings().getUserAgentString() + " clientsource/3";
        webView.getSettings().setUserAgentString(userAgent);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Only an exact string match counts, so resultUrl with an added query string loads
                // normally. Returning true stops the web view from loading the result page,
                // because the native result screen takes its place.
                if (s != null && s.equals(resultUrl)) {
                    //大定合同签署结果页
                    navigateToResult();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void navigateToResult() {
        // The event is posted before the result screen starts. Calling finish afterwards removes
        // this page, so pressing back on the result screen does not return to signing.
        EventBus.getDefault().post(new FinishBigPayEvent());
        Intent intent = new Intent(this, UiBigPayResult.class);
        intent.putExtra("up_order_sn", up_order_sn);
        intent.putExtra("lastReplayDate", lastReplayDate);
        startActivity(intent);
        finish();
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
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
