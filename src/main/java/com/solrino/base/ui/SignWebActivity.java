/*
 * Web page for the /Base/SignWeb route. It loads url in an X5WebView and shows title in the
 * toolbar. When a navigation goes to an address containing successUrl, it posts the string
 * "success" on the default EventBus and finishes.
 */
package com.solrino.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.BaseActivity;
import com.solrino.base.R;
import com.solrino.library.util.X5WebView;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/Base/SignWeb")
public class SignWebActivity extends BaseActivity {
    @Autowired
    public String url;
    @Autowired
    public String title;
    @Autowired
    public String successUrl;

    private X5WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate so url, title and successUrl are filled before
        // base-class setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        initWebView();
    }

    private void initWebView() {
        webView = findViewById(R.id.id_common_web_wv);

        String ua = webView.getSettings().getUserAgentString();
        // Keeps the default user agent and appends the clientsource marker after a leading space.
        ua += " clientsource/3";
        webView.getSettings().setUserAgentString(ua);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A substring match: returning true stops the WebView from loading the success
                // address, since the activity closes; any other address returns false and loads
                // normally.
                if (url.contains(successUrl)) {
                    EventBus.getDefault().post("success");
                    finish();
                    return true;
                }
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
        setTitleNavigationVisibility(true, true, false,
                true, false, false);
    }
}
