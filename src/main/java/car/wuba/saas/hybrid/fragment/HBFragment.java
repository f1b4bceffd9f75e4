/*
 * Base hybrid page fragment. It loads a URL into a pooled or newly built CrazyWebView and drives
 * the header, loading, error and refresh views around it. ThemeFragment.onCreateView calls
 * onCreateViewInit, which builds, in order, the header, the web view (settings, cookies for own
 * hosts, proxy clients), the error view and the loading view. onViewCreated then starts the GET or
 * POST load. onCreate creates the proxy that initWebView needs and opens the resource cache that
 * onDestroyView closes. Subclasses supply the URL, request data, settings, cookie setting, mode
 * and page data.
 */
package car.wuba.saas.hybrid.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.cache.HBCacheManager;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSetting;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;
import car.wuba.saas.hybrid.interfaces.IHBPageData;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

/**
 * 基类Fragment
 */
public abstract class HBFragment extends ThemeFragment implements IHBPageData {

    /**
     * Created in onCreate, which the lifecycle runs before onCreateView, so initWebView can use
     * it.
     */
    protected HBFragmentProxy proxy;
    private static final String TAG = "HBFragment";
    protected abstract WebCookieSetting makeCookieSetting(Context context);

    protected abstract String getUrl();

    protected abstract byte[] getPostData();

    protected abstract boolean isPostMethod();

    protected abstract Map<String, String> getReqHeader();

    protected abstract CrazyWebSetting makeWebSetting(Context context);


    public abstract void initHeader();

    protected abstract WebViewFactory.Mode getMode();

    public abstract HbPageCommon getPageCommonData();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy = new HBFragmentProxy(this);
        // Opens the shared resource cache; onDestroyView calls colse on it.
        WebResLRUCacheWrapper.getInstance().open();
    }


    @Override
    public void createAfter() {
        super.createAfter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View getView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hybrid_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until here because loadUrl needs the web view built during
        // onCreateViewInit.
        loadUrl();
    }

    /**
     * preload h5 resources of the url
     */
    public void preloadUrl() {
        // Passes the same URL that getUrl returns to the cache loader's downloadResByNative,
        // together with this fragment's context.
        CSTUri cstUri = new CSTUri(getUrl());
        HBCacheManager.getInstance().getWebResLoader().getRealWebResLoader().downloadResByNative(getContext(), cstUri);
    }


    @Override
    protected void onCreateViewInit(View rootView) {
        // initWebView must run before showWebView, because it sets webContent. Any exception is
        // printed and the remaining steps are skipped, which leaves the view partly built.
        try {
            initHeader();
            initWebView();
            initErrorView();
            initLoading();
            showWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * load view
     */
    protected void initLoading() {
        // Built once; later calls keep the existing loading view.
        if (mLoadingView == null) {
            mLoadingView = makeLoadingView(getContext());
        }
    }

    @Override
    protected CrazyWebView makeHybridWebView(Context context) {

        long startTime = System.currentTimeMillis();
        // Inflated without a parent; it is attached to mRootView below with match-parent sizes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.webview_layout, null);
        mCrazyWebView = null;
        if (WebViewFactory.Mode.General == getMode()) {
            // Strategy 1 takes a view of the matching mode from the pool; any other value builds a
            // fresh one with the factory.
            if (1 == getWebviewPoolStrategy()) {        //1-从缓存池获取
                Log.d(TAG, "\u4ecewebview\u6c60\u83b7\u53d6GeneralWebview");
                mCrazyWebView = WebViewPool.getInstance().getGeneralWebview(context);
            } else {
                mCrazyWebView = WebViewFactory.create(WebViewFactory.Mode.General, context);
            }
        } else {
            if (1 == getWebviewPoolStrategy()) {
                Log.d(TAG, "\u4ecewebview\u6c60\u83b7\u53d6PoweredWebview");
                mCrazyWebView = WebViewPool.getInstance().getPoweredWebview(context);
            } else {
                mCrazyWebView = WebViewFactory.create(WebViewFactory.Mode.Powerful, context);
            }

        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(view, params);
        webContent = (LinearLayout) view.findViewById(R.id.webContent);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // -1 is MATCH_PARENT, for both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        mCrazyWebView.getRealWebView().setLayoutParams(lp);
        refreshLayout.addView(mCrazyWebView.getRealWebView());
        Log.d("HBWebViewClient", "makeHybridWebView->cost time:" + (System.currentTimeMillis() - startTime));
        return mCrazyWebView;
    }

    /**
     * 能后退时网页后退，否则关闭页面；始终返回false
     */
    public boolean onBackPressed() {
        // With no web view there is no history to walk back, so the result is set and the activity
        // finished at once.
        if (mCrazyWebView == null || mCrazyWebView.getRealWebView() == null) {
            setBackData();
            getActivity().finish();
        } else {
            if (mCrazyWebView.canGoBack()) {
                mCrazyWebView.goBack();
            } else {
                setBackData();
                getActivity().finish();
            }
        }
        return false;
    }

    /**
     * 通知提交方数据结果
     *
     */
    private void setBackData() {
        Intent intent = new Intent();
        // Puts the page values, as JSON, in the "ToWebParam" extra under result code 112.
        // getPageCommonData is dereferenced here, so it must not return null.
        intent.putExtra("ToWebParam", JSON.toJSONString(getPageCommonData().getPageValues()));
        getActivity().setResult(112, intent);
    }

    /**
     * 初始化ErrorView
     */
    protected void initErrorView() {
        // If the subclass returns null, no error view is added, and showErrorView then only hides
        // webContent.
        if (mErrorView == null) {
            mErrorView = makeErrorView(getContext());
        }
        if (mErrorView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(mErrorView.getErrorView(), lp);
    }

    /**
     * init webView
     */
    protected void initWebView() {

        mCrazyWebView = makeHybridWebView(getContext());
        // Pull-to-refresh reloads the current page, and load-more is turned off.
        if (refreshLayout != null) {
            refreshLayout.cb(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mCrazyWebView.getRealWebView().reload();
                }
            });
        }
        initWebSetting();
        Uri uri = Uri.parse(getUrl());

        // 只为本应用的域名(含子域名)设置cookie
        if (CookieUtil.isOwnHost(uri.getHost()))
            initCookieSetting(getUrl());
        WebView realWebView = getCrazyWebView().getRealWebView();
        // Each call makes new client objects from the proxy, all bound to this fragment.
        realWebView.setWebViewClient(proxy.getWebViewClient());
        realWebView.setWebChromeClient(proxy.getWebChromeClient());

    }

    public void initWebSetting() {
        CrazyWebSetting webSetting = makeWebSetting(getContext());

        // A null setting leaves the view as it was; a pooled view keeps whatever settings an
        // earlier page applied.
        if (webSetting == null) {
            return;
        }
        webSetting.setting(getCrazyWebView().getRealWebView());
    }

    public void initCookieSetting(String url) {

        // Made once, then reused for later URLs.
        if (cookieSetting == null) {
            cookieSetting = makeCookieSetting(getContext());
        }
        // Without a context, for example when the fragment is detached, no cookies are applied.
        if (getContext() != null) cookieSetting.toSetting(getContext(), url);
    }


    protected void loadUrl() {
        String url = getUrl();
        // A null or empty URL means nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> reqHeader = getReqHeader();

        getCrazyWebView().getRealWebView().originalUrl = url;
        // Measured from the static startTime held in ThemeFragment.
        Log.d("HBWebViewClient", "webview:initialize--cost--time:" + (System.currentTimeMillis() - startTime));
        // POST sends the getPostData bytes without the request headers; GET sends the headers from
        // getReqHeader.
        if (isPostMethod()) {
            final byte[] postData = getPostData();
            getCrazyWebView().postUrl(url, postData);
        } else {
            getCrazyWebView().loadUrl(url, reqHeader);
        }
    }

    public void showLoading(String loadingMsg) {
        if (mLoadingView != null) {
            mLoadingView.showLoading(loadingMsg);
        }
    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    public void setProgress(int progress) {
        if (mLoadingView != null) {
            mLoadingView.progress(progress);
        }
        // At 100 the refresh spinner stops even when there is no loading view. refreshLayout must
        // be set by then.
        if (progress == 100) {
            refreshLayout.finishRefresh();
        }
    }

    public void showErrorView(int errorCode, String errorMsg) {
        if (mErrorView != null) {
            mErrorView.getErrorView().setVisibility(View.VISIBLE);
            mErrorView.setErrorMessage(errorCode, errorMsg);
        }
        // Hides the page content whether or not an error view exists.
        webContent.setVisibility(View.GONE);
    }

    public void showWebView() {
        webContent.setVisibility(View.VISIBLE);
        if (mErrorView != null) {
            mErrorView.getErrorView().setVisibility(View.GONE);
        }
    }

    public void setTitleText(String title) {
        // Empty titles are ignored, and a non-empty header title is never replaced. "about:blank",
        // the page a recycled pooled view was left on, is not shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (mHeaderView != null && !TextUtils.isEmpty(mHeaderView.getTitle())) {
            return;
        }
        if (mHeaderView != null && !"about:blank".equals(title)) {
            mHeaderView.setTitleText(title);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The proxy hands these results to the HBShowFileListener that the chrome clients share.
        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (proxy != null) {
            proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lifecycle calls this after onDestroyView, so the view is already gone.
        HBCacheManager.getInstance().getWebResLoader().getRealWebResLoader().onDestory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called on every view teardown.
        WebResLRUCacheWrapper.getInstance().colse();
    }
}
