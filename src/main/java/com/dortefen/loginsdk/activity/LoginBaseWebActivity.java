package com.dortefen.loginsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.BaseLoginActivity;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.webview.LoginWebView;

/**
 * The SDK's web screens: a title bar, the login web view and its loading view; onMatchPage shows
 * a page's title and loads its URL.
 */
public abstract class LoginBaseWebActivity extends BaseLoginActivity {
    protected LoginWebView mLoginWebView;
    protected RequestLoadingView mLoadingView;
    protected TextView mTitleText;
    protected String mTitle;
    protected String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_common_web_view);
        mTitleText = (TextView) findViewById(R.id.title);
        mLoadingView = (RequestLoadingView) findViewById(R.id.request_loading);
        mLoginWebView = (LoginWebView) findViewById(R.id.login_web_view);
        mLoginWebView.setRequestLoadingView(mLoadingView);
        View back = findViewById(R.id.title_left_btn);
        if (this instanceof View.OnClickListener) {
            back.setOnClickListener((View.OnClickListener) this);
        }
    }

    /** Shows the page's title and loads its URL (an empty URL loads nothing). */
    protected void onMatchPage(String url, String title) {
        if (title != null) {
            mTitleText.setText(title);
        }
        if (!TextUtils.isEmpty(url)) {
            mLoginWebView.loadUrl(url);
        }
    }

    protected abstract void hideSoftInput();

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }
}
