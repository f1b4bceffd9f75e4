/*
 * Skeleton fragment that holds the shared view state and fixes the order of view creation.
 * onCreateView calls createBefore, inflates the root through getView, runs onCreateViewInit on it,
 * calls createAfter, and returns the root. Subclasses supply the root, header, loading, error and
 * web views through the abstract factory methods. The lifecycle overrides only call super.
 */
package car.wuba.saas.hybrid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;
import car.wuba.saas.hybrid.view.ErrorView;
import car.wuba.saas.hybrid.view.IHeaderView;
import car.wuba.saas.hybrid.view.LoadingView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 基类Fragment
 */
public abstract class ThemeFragment extends Fragment {

    /**
     * Assigned before onCreateViewInit runs, so subclasses can add children to it during that
     * call.
     */
    protected ViewGroup mRootView;

    public IHeaderView mHeaderView;

    public JSBridge jsBridge;
    protected ErrorView mErrorView;

    protected LoadingView mLoadingView;

    public CrazyWebView mCrazyWebView;

    protected ProgressBar progressBar;

    protected LinearLayout webContent;

    public WebCookieSetting cookieSetting;

    public SmartRefreshLayout refreshLayout;
    /**
     * Static and volatile, so every instance and thread shares one value; HBFragment subtracts it
     * from the current time in its timing log.
     */
    public volatile static long startTime;

    /**
     * HBFragment treats 1 as "take the view from WebViewPool"; any other value builds a new one.
     */
    public abstract int getWebviewPoolStrategy();

    public abstract int getCacheStrategy();

    protected abstract View getView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract CrazyWebView makeHybridWebView(Context context);

    protected abstract IHeaderView makeHeaderView(Context context);

    protected abstract void onCreateViewInit(View rootView);

    protected abstract LoadingView makeLoadingView(Context context);

    protected abstract ErrorView makeErrorView(Context context);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Hook that runs before the root view is inflated; empty by default.
     */
    public void createBefore() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        createBefore();

        mRootView = (ViewGroup) getView(inflater, container, savedInstanceState);

        onCreateViewInit(mRootView);

        createAfter();

        return mRootView;
    }

    /**
     * Hook that runs after onCreateViewInit, before the root is returned; empty by default.
     */
    public void createAfter() {

    }

    public ErrorView getErrorView() {
        return mErrorView;
    }

    public LoadingView getLoaidngView() {
        return mLoadingView;
    }

    public IHeaderView getHeaderView() {
        return mHeaderView;
    }

    public CrazyWebView getCrazyWebView() {
        return mCrazyWebView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
