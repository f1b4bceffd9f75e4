/*
 * Shows one URL in an IMWebView under a HeaderView. startFixedWebView is the entry point and
 * passes the title and URL as intent extras. onCreate reads the extras before building the views,
 * because initView loads mUrl. Both the header's back button and the system back key step through
 * the page history before closing the activity.
 */
package air.com.wuba.cardealertong.car.android.common;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.IMWebView;

public class FixedWebViewActivity extends BaseActivity {

    /**
     * Extra keys shared by startFixedWebView and loadIntentExtras; renaming one side breaks the
     * hand-off.
     */
    private final static String HEAD_TITLE_EXTRA = "head_view_title";

    private final static String CONTENT_URL_EXTRA = "content_url";

    /**
     * The intent sets no FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    public static void startFixedWebView(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, FixedWebViewActivity.class);
        intent.putExtra(HEAD_TITLE_EXTRA, title);
        intent.putExtra(CONTENT_URL_EXTRA, url);
        context.startActivity(intent);
    }

    private String headTitle;
    private String mUrl;

    private IMWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_url_web_view);

        loadIntentExtras();
        initView();
    }

    private void loadIntentExtras() {
        mUrl = getIntent().getStringExtra(CONTENT_URL_EXTRA);
        // A missing or empty URL throws IllegalArgumentException during onCreate. The title may be
        // null.
        if (TextUtils.isEmpty(mUrl)) {
            throw new IllegalArgumentException("请传入URL地址");
        }
        headTitle = getIntent().getStringExtra(HEAD_TITLE_EXTRA);
    }

    private void initView() {
        mWebView = (IMWebView) findViewById(R.id.wv);
        mWebView.loadUrl(mUrl);
        HeaderView hv = (HeaderView) findViewById(R.id.hv);
        hv.setTitleText(headTitle);
        hv.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and its reference cleared before the base class finishes
        // teardown.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history. The activity closes only when there is no
        // earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
