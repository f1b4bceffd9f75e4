/*
 * A general hybrid web page fragment that configures its web view, header, cookies, loading view
 * and error view from a WebAddress passed in its arguments. createFragment stores the address and
 * the request PageJumpBean in the arguments bundle. onCreate reads them back and builds an
 * HBBizFragmentProxy, which then supplies the URL, headers, post body, JS bridge and binder
 * manager. Lifecycle callbacks call the base class first and then the proxy. Page timing is
 * reported to MobclickAgent on resume and pause under a name derived from the URL, and a
 * per-fragment map holds string data saved by key.
 */
package car.wuba.saas.hybrid.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.business.binder.HybridBinderManager;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.business.view.BizWebCookieSetting;
import car.wuba.saas.hybrid.business.view.BizWebSetting;
import car.wuba.saas.hybrid.business.view.HBErrorView;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.business.view.HBProgressView;
import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSetting;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.fragment.HbPageCommon;
import car.wuba.saas.hybrid.view.ErrorView;
import car.wuba.saas.hybrid.view.IHeaderView;
import car.wuba.saas.hybrid.view.LoadingView;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.ui.headerview.HeaderView;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 该fragment是通用的hybrid fragment。
 */
public class HBBizFragment extends HBFragment {
    private static final String TAG = "HBBizFragment";

    public HBBizFragmentProxy proxy;
    private WebAddress mAddress;
    public PageJumpBean mReqPageJumpBean;
    public View view_fit_status_bar;
    private final Map<String, String> mWebDatas = new java.util.HashMap<>();

    /**
     * The keys used here must match the ones onCreate reads back; the framework keeps the
     * arguments bundle when it recreates the fragment.
     */
    public static HBBizFragment createFragment(WebAddress address, PageJumpBean pageJumpBean) {
        HBBizFragment fragment = new HBBizFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WebAddress.WEB_ADDRESS, address);
        bundle.putSerializable("reqPageJumpBean", pageJumpBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public WebAddress getAddress() {
        return mAddress;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before the later callbacks that delegate to it, such as
        // initWebView, getUrl and onStart.
        proxy = new HBBizFragmentProxy(this);
        mAddress = (WebAddress) getArguments().getSerializable(WebAddress.WEB_ADDRESS);
        startTime = System.currentTimeMillis();
        //并行预加载
        if (mAddress.getConcurrentLoadStrategy() == 1) {
            // A concurrent load strategy of exactly 1 starts preloading the URL here in onCreate;
            // any other value leaves loading to the normal path.
            Log.d(TAG, "执行preloadUrl并行加载url:" + mAddress.getUrl());
            preloadUrl();
        }
        // This is read after the preload, so the request bean is not yet set while preloadUrl
        // runs.
        mReqPageJumpBean = (PageJumpBean) getArguments().getSerializable("reqPageJumpBean");
    }

    @Override
    public void createBefore() {
        super.createBefore();
    }

    @Override
    public void createAfter() {
        super.createAfter();
    }

    //预加载缓存相关的设置接口
    @Override
    public int getCacheStrategy() {
        return mAddress.getCacheStrategy();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        proxy.initJSBrige();
    }

    /**
     * 未开启硬件加速时使用 Mode.General，否则使用 Mode.Powerful
     */
    @Override
    protected WebViewFactory.Mode getMode() {
        WebViewFactory.Mode mode;
        if (mAddress.isEnableWholeDocumentDraw()) {
            mode = WebViewFactory.Mode.General;
        }
        // Hardware acceleration decides the mode: an accelerated address gets Powerful, otherwise
        // General.
        if (!mAddress.isHardwareAccelerated()) {
            mode = WebViewFactory.Mode.General;
        } else {
            mode = WebViewFactory.Mode.Powerful;
        }
        return mode;
    }

    //native header修改入口
    @Override
    public void initHeader() {
        // A header that is already assigned is reused; otherwise one is made, and if that is still
        // null the page gets no native header at all.
        if (mHeaderView == null) {
            mHeaderView = makeHeaderView(getContext());
        }
        if (mHeaderView == null) {
            return;
        }
        view_fit_status_bar = mRootView.findViewById(R.id.view_fit_status_bar);
        initHeaderViewDefault(mHeaderView);
        // The header has a fixed height of 45dp, fills the width, and is appended to the root
        // layout.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mRootView.getContext(), 45.0F));
        mRootView.addView(mHeaderView.getHeaderView(), lllp);

        //沉浸式状态栏兼容适配
        if (getActivity() == null) return;
        // Without an activity the status-bar spacer keeps its layout height; with one, it is
        // resized to the status bar height for the immersive status bar.
        ViewGroup.LayoutParams vlp = view_fit_status_bar.getLayoutParams();
        vlp.height = StatusBarUtil.getStatusBarHeight(mRootView.getContext());
        view_fit_status_bar.setLayoutParams(vlp);

    }

    public void initHeaderViewDefault(IHeaderView headerView) {
        ((HeaderView) headerView.getHeaderView()).setHeaderElement(1);
        ((HeaderView) headerView.getHeaderView()).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps back through the web view's history and finishes the activity
                // only when there is no earlier page.
                if (mCrazyWebView.getRealWebView().canGoBack()) {
                    mCrazyWebView.getRealWebView().goBack();
                } else {
                    getActivity().finish();
                }
            }
        });
        // The title comes from the address; when the address asks for no native header, the header
        // is still built and then set to GONE.
        headerView.setTitleText(mAddress.getTitle());
        if (mAddress.isHiddenNativeHeaderView()) {
            getHeaderView().getHeaderView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getWebviewPoolStrategy() {
        return mAddress.getWebviewPoolStrategy();
    }

    @Override
    public void onStart() {
        super.onStart();
        proxy.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        proxy.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        proxy.onStop();
    }

    @Override
    protected Map<String, String> getReqHeader() {
        return proxy.getHeader(mAddress);
    }

    @Override
    protected boolean isPostMethod() {
        return mAddress.isPostUrl();
    }

    @Override
    protected byte[] getPostData() {
        return proxy.getPostData(mAddress);
    }

    @Override
    protected String getUrl() {
        return proxy.getUrl(mAddress);
    }

    @Override
    protected WebCookieSetting makeCookieSetting(Context context) {
        return new BizWebCookieSetting();
    }

    @Override
    protected CrazyWebSetting makeWebSetting(Context context) {
        return new BizWebSetting();
    }

    @Override
    protected LoadingView makeLoadingView(Context context) {
        return new HBProgressView(progressBar, context);
    }

    @Override
    protected ErrorView makeErrorView(Context context) {
        return new HBErrorView(context);
    }

    @Override
    protected IHeaderView makeHeaderView(Context context) {
        return new HBHeaderView(context);
    }

    public HybridBinderManager getBinderManager() {
        return proxy.getBinderManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd both use getWebURL, so each page's start and end are paired
        // under the same name.
        MobclickAgent.onPageStart(getWebURL());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getWebURL());
    }

    private String getWebURL() {
        String url;
        if (mAddress != null) {
            url = String.format("HC%s", mAddress.getUrl());
        } else {
            url = "HC" + this.getClass().getName();
        }
        // Names are cut to their first 100 characters; for example, a 130-character URL gives a
        // 132-character string, which keeps HC plus the first 98 URL characters. When mAddress is
        // null, the class name is used instead.
        return url.length() >= 100 ? url.substring(0, 100) : url;
    }

    @Override
    public HbPageCommon getPageCommonData() {
        return mAddress;
    }

    @Override
    public void saveWebDatas(String key, String datas) {
        // Values are held only in this fragment's memory; a repeated key overwrites the old value,
        // and getWebDatas returns null for an unknown key.
        mWebDatas.put(key, datas);
    }

    @Override
    public String getWebDatas(String key) {
        return mWebDatas.get(key);
    }

    @Override
    public void setResultData(int resultCode) {
        // When the fragment has no activity this does nothing, and the result code is not set.
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }
}
