/*
 * Hosts a LoginWebView under a header with a back button, a title and a retry panel, and loads the
 * URL given in the starting intent. open builds that intent. onCreate binds the views and then
 * starts the load. Each load is posted through TaskRunner and either loads the page or shows the
 * error panel, depending on network availability. The web view reports back through dispatchError
 * and dispatchFinish, which switch between the page and the error panel and copy the page title
 * into the header. The retry button reloads the saved URL, and onDestroy detaches and destroys the
 * web view.
 */
package com.dortefen.loginsdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.task.TaskRunner;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.webview.LoginWebView;
import com.dortefen.loginsdk.webview.WebViewCallback;

/**
 *<h1>
 *     公用WebView
 *</h1>
 *
 */
public class CommonWebActivity extends Activity implements WebViewCallback.Callback2 {


    private static final java.lang.String TAG = "CommonWebActivity";
    /**
     * Extra key that open writes and loadUrlFromIntent reads.
     */
    public static final String EXTRA_URL = "CommonWebActivity_URL";

    protected ImageButton mTitleLeftBtn;

    protected TextView mTitleText;

    protected RequestLoadingView mLoadingView;


    protected LoginWebView mLoginWebView;

    /**
     * Only set when the intent carries a non-empty URL; the retry button reloads this value.
     */
    private String mUrl;

    private RelativeLayout mWebErrorLayout;
    Button mWebErrorBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        initView();
        loadUrlFromIntent();
    }

    /**
     * 专门用来启动该Activity
     */
    public static void open(Context context, String url) {
        LOGGER.d(TAG, "startActivity: url" + url);
        // A null context or an empty URL returns without starting anything.
        if (context == null|| TextUtils.isEmpty(url)) {
            return ;
        }
        Intent intent  = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start is only logged, so the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LOGGER.d(TAG, "startActivity:", e);
        }

    }


    private void initView() {
        mTitleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        mTitleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLoadingView = (RequestLoadingView) findViewById(R.id.loginsdk_request_loading);
        mLoadingView.setOnButClickListener(null);
        mLoginWebView = (LoginWebView) findViewById(R.id.loginsdk_webview);
        mLoginWebView.setRequestLoadingView(mLoadingView);
        mTitleText=(TextView) findViewById(R.id.title);

        mWebErrorLayout = (RelativeLayout) findViewById(R.id.loginsdk_weberror);
        mWebErrorBtn = (Button) findViewById(R.id.loginsdk_wb_retry);
        mWebErrorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(mUrl);
            }
        });


        mLoginWebView.requestFocus();
        mLoginWebView.setFocusableInTouchMode(true);
        mLoginWebView.setFocusable(true);
        // Makes this activity the receiver of the dispatchError and dispatchFinish callbacks.
        mLoginWebView.setWebCallback(this);
    }

    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        // A missing intent or an empty URL closes the screen at once, with nothing loaded.
        if (intent!=null) {
            String url = intent.getStringExtra(EXTRA_URL);
            if (!TextUtils.isEmpty(url)) {
                mUrl=url;
                loadUrl(url);
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    private void loadUrl(final String url) {
        // The load runs later, so the isFinishing check skips it if the screen was closed in the
        // meantime.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (NetworkUtil.isNetworkAvailable()) {
                    mLoginWebView.loadUrl(url);
                }else{
                    // Without network only the panel is shown here; the web view is hidden in
                    // dispatchFinish.
                    mWebErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    @Override
    public void dispatchError() {
        if (isFinishing()) {
            return;
        }
        // An error while the network is up changes nothing here; dispatchFinish decides from its
        // hasError flag.
        if(!NetworkUtil.isNetworkAvailable()){
            mWebErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dispatchFinish(boolean hasError) {
        if (isFinishing()) {
            return;
        }
        // A page error or lost network shows the panel and hides the page; otherwise the reverse,
        // so a successful retry clears the panel.
        if (hasError||(!NetworkUtil.isNetworkAvailable())) {
            if (mWebErrorLayout!=null) {
                mWebErrorLayout.setVisibility(View.VISIBLE);
            }
            if (mLoginWebView!=null) {
                mLoginWebView.setVisibility(View.GONE);
            }
        }else{
            if (mWebErrorLayout!=null) {
                mWebErrorLayout.setVisibility(View.GONE);
            }
            if (mLoginWebView!=null) {
                mLoginWebView.setVisibility(View.VISIBLE);
            }
        }
        String title=null;
        if (mLoginWebView!=null) {
            title = mLoginWebView.getTitle();
        }
        // An empty title keeps the previous header text.
        if (!TextUtils.isEmpty(title)) {
            updateTitle(title);
        }

    }

    private void updateTitle(String title) {
        mTitleText.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before destroy, and the field is cleared so the
        // null checks in dispatchFinish skip it afterwards.
        if (mLoginWebView != null) {
            ((ViewGroup) mLoginWebView.getParent()).removeView(mLoginWebView);
            mLoginWebView.destroy();
            mLoginWebView = null;
        }
    }
}
