/*
 * Shows a web page in a HybridWebView and wires it to a HybridBasePresenter. onCreate parses the
 * "intent_protocol" argument into pageJumpBean and finishes the activity when no URL is found.
 * onCreateView inflates the layout and gives the web view the presenter's load, file-chooser and
 * chrome callbacks, and onViewCreated then loads the URL. Back presses step back through the web
 * view's history and finish the activity only when none is left. Commands from the page arrive in
 * dealJsCmd, which subclasses must override, and sendCmdToJs sends commands to the page.
 */
package air.com.wuba.cardealertong.car.android.hybrid.view;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.presenter.HybridBasePresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.common.log.LogUtils;
import com.dortefen.android.library.hybrid.frame.bean.CSTUri;
import com.dortefen.android.library.hybrid.frame.bean.PageJumpBean;
import com.dortefen.android.library.hybrid.library.webview.HybridWebView;
import com.dortefen.android.library.hybrid.library.webview.HybridWebViewClient;

public abstract class HybridBaseFragment<T extends BasePresenter<V>, V> extends BaseFragment<T, V> implements View.OnClickListener {

    private static final String TAG = "HybridBaseFragment";
    public static String ISDBG = "isDestoryBeforePage";
    public static String ISWDD = "isWholeDocumentDraw";
    public static String ISHA = "isHardwareAccelerated";
    public PageJumpBean pageJumpBean;

    public View view;
    public View view_fit_status_bar;
    public HybridWebView hybridWebView;
    public HeaderView mHeaderView;
    private ProgressBar progressBar;
    private Context mContext;

    private HybridBasePresenter presenter;
    /**
     * Set by parseArguments in onCreate. onViewCreated checks it again because finish() only asks
     * the activity to close, so the view callbacks can still run and must not load a page.
     */
    private boolean paramsValid = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // Created before the view exists because initView reads the presenter's callbacks; it
        // stays registered as a lifecycle observer until onDestroy removes it.
        presenter = new HybridBasePresenter(this);
        getLifecycle().addObserver(presenter);

        paramsValid = parseArguments(savedInstanceState, getArguments());
        // 参数不合法，结束Activity
        if (!paramsValid) {
            LogUtils.e(TAG, "\u521d\u59cb\u5316\u5931\u8d25: PageJumpBean is null");
            getActivity().finish();
            return;
        }

        // enableSlowWholeDocumentDraw has to run before any WebView is created, so it happens
        // here, before onCreateView inflates the layout; the call exists only from Lollipop on.
        if (pageJumpBean.isEnableWholeDocumentDraw() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!paramsValid) {
            getActivity().finish();
            return;
        }
        // A null type selects getDefaultLoadType(), which is AUTO unless overridden, so the page
        // is fetched with loadUrl.
        loadUri(null, buildCstUri());
    }

    public void showView() {
        view.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        view.setVisibility(View.GONE);
    }

    public void showWebView() {
        hybridWebView.setVisibility(View.VISIBLE);
    }

    public void hideWebView() {
        hybridWebView.setVisibility(View.GONE);
    }

    public CSTUri buildCstUri() {
        String url = "";
        if (pageJumpBean != null) {
            url = pageJumpBean.getUrl();
        }
        return new CSTUri(url);
    }

    /**
     * 解析参数，获取PageJumpBean
     *
     * @param savedInstanceState 缓存数据，目前未使用
     * @param argument           参数
     * @return 是否解析成功
     */
    public boolean parseArguments(Bundle savedInstanceState, Bundle argument) {
        // Example: an "intent_protocol" JSON whose url is empty yields a bean that is then
        // dropped, so pageJumpBean becomes a new empty PageJumpBean and the method returns false;
        // a parse exception is logged and ends the same way. savedInstanceState is not read.
        if (argument != null) {
            String protocol = argument.getString("intent_protocol");
            if (!TextUtils.isEmpty(protocol)) {
                try {
                    pageJumpBean = PageJumpBean.parseJsonToBean(protocol);
                    if (pageJumpBean != null && TextUtils.isEmpty(pageJumpBean.getUrl())) {
                        pageJumpBean = null;
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "parse intent_protocol error", e);
                }
            }
        }
        // An empty PageJumpBean replaces null even on failure, so initView can call
        // isHardwareAccelerated on it without a null check.
        if (pageJumpBean == null) {
            pageJumpBean = new PageJumpBean();
            return false;
        }
        return true;
    }

    public void initView(View view) {
        mHeaderView = view.findViewById(R.id.hybrid_headerView);
        mHeaderView.setBackClickListener(this);

        // Sizes the view_fit_status_bar spacer to the status bar height; this is skipped when the
        // spacer has no layout params.
        int statusHeight = StatusBarUtil.getStatusBarHeight(view.getContext());
        view_fit_status_bar = view.findViewById(R.id.view_fit_status_bar);
        ViewGroup.LayoutParams layoutParams = view_fit_status_bar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = statusHeight;
            view_fit_status_bar.setLayoutParams(layoutParams);
        }

        // The layout from getLayoutId() must also contain hybrid_headerView, view_fit_status_bar
        // and progressBar, since each is looked up and used here.
        hybridWebView = view.findViewById(getWebViewId());

        progressBar = view.findViewById(R.id.progressBar);

        if (!pageJumpBean.isHardwareAccelerated()) {
            hybridWebView.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (hybridWebView == null) {
            return;
        }
        // Pull-to-refresh is turned off, page scripts reach the interface under the name
        // "wubaCstApp", and load, file-chooser and chrome events go to the presenter, which also
        // gets the progress bar.
        hybridWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        hybridWebView.setWebLoadPageListener(presenter.getPageLoadCallback());
        hybridWebView.setDefaultJavascriptInterfaceName("wubaCstApp");
        hybridWebView.setWubaWebViewClient(new HybridWebViewClient());
        hybridWebView.setOnShowFileListener(presenter.getFileChooserListener());
        hybridWebView.setWebChromeClient(presenter.createWebChromeClient(progressBar));

    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, leaving the current header text.
        if (!TextUtils.isEmpty(title)) {
            mHeaderView.setTitleText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_button && shouldFinishOnBack()) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back event is consumed here; the activity finishes only when
        // the web view had no page to go back to.
        if (shouldFinishOnBack()) {
            getActivity().finish();
        }
        return true;
    }

    public boolean shouldFinishOnBack() {
        return !canGoBack();
    }

    /**
     * 页面是否回退
     *
     * @return true 页面回退
     */
    public boolean canGoBack() {
        // Not a pure query: with history it navigates back one page and returns true; without it,
        // it destroys the web view and returns false, after which callers finish the activity.
        if (hybridWebView != null) {
            // WebView回退一页
            if (hybridWebView.mWebView != null && hybridWebView.mWebView.canGoBack()) {
                hybridWebView.mWebView.goBack();
                return true;
            }

            hybridWebView.destory();
        }
        return false;
    }

    @Override
    public void onDestroy() {

        // Nulling the field makes sendCmdToJs and canGoBack skip the web view once it is
        // destroyed.
        if (hybridWebView != null) {
            hybridWebView.destory();
            hybridWebView = null;
        }

        if (presenter != null) {
            getLifecycle().removeObserver(presenter);
        }
        presenter = null;

        super.onDestroy();
    }

    /**
     * Example: loadUri(null, uri) takes getDefaultLoadType(); with AUTO it calls loadUrl(uri),
     * with POST it calls postUrl(uri, true).
     */
    public void loadUri(LoadType type, CSTUri cstUri) {
        LoadType loadUri = type;
        if (loadUri == null) {
            loadUri = getDefaultLoadType();
        }

        switch (loadUri) {
            case POST:
                hybridWebView.postUrl(cstUri, true);
                break;
            case AUTO:
                hybridWebView.loadUrl(cstUri);
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses can override this to make the first load in onViewCreated a POST.
     */
    public LoadType getDefaultLoadType() {
        return LoadType.getDefault();
    }

    public enum LoadType {
        AUTO, POST;

        public static LoadType getDefault() {
            return AUTO;
        }
    }

    public void dealJsCmd(String command) {
        // Throws unless a subclass overrides it, so any page that sends commands needs its own
        // handler.
        throw new RuntimeException("You must Override dealJsCmd method");
    }

    // 给JS发送通知
    public void sendCmdToJs(String cmd, String data) {
        if (hybridWebView != null) {
            // Does nothing once onDestroy has cleared the web view; the log shows the call as
            // cmd(data).
            Log.d("sendCmdToJs", cmd + "(" + data + ")");
            hybridWebView.sendCmdToJs(cmd, data);
        }
    }

    public void showJsError(String msg) {
        Log.d(TAG, "onShowJsError:" + msg);
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the presenter after the superclass has seen them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    public int getLayoutId() {
        return R.layout.cst_hybrid_fragment;
    }

    public int getWebViewId() {
        return R.id.hybrid_webview;
    }

}
